// Stand-in for the ByteDance short-drama content and player SDK (com.bytedance.sdk.dp): it holds the
// backend stand-in's dramas, read from its seed.json (id = vid, title = name, total = finish_total,
// desc = description), and answers from them on the main looper.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DPSdk {
    /** The seed's dramas, read once. */
    static final List<DPDrama> DRAMAS = load();

    private DPSdk() {
    }

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message);
    }

    public static void start(StartListener listener) {
        // Always reports success here, with no configuration or network step; the SDK's listener
        // can receive false.
        post(() -> listener.onStartComplete(true, ""));
    }

    public static IDPWidgetFactory factory() {
        return new IDPWidgetFactory() {
            @Override
            public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
                DPDramaDetailWidget widget = new DPDramaDetailWidget();
                widget.init(drama(params.id), params.index, params.detailConfig.listener);
                return widget;
            }

            @Override
            public IDPWidget createDraw(DPWidgetDrawParams params) {
                DPDrawWidget widget = new DPDrawWidget();
                widget.params = params;
                return widget;
            }

            @Override
            public void requestAllDramaByRecommend(int page, int count, DramaCallback callback) {
                int from = Math.min(Math.max(page - 1, 0) * count, DRAMAS.size());
                List<DPDrama> list = new ArrayList<>(DRAMAS.subList(from, Math.min(from + count, DRAMAS.size())));
                post(() -> callback.onSuccess(list, new HashMap<>()));
            }
        };
    }

    private static List<DPDrama> load() {
        List<DPDrama> list = new ArrayList<>();
        try (Reader reader = new InputStreamReader(DPSdk.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("dramas")) {
                JsonObject d = element.getAsJsonObject();
                list.add(new DPDrama(d.get("vid").getAsLong(), d.get("name").getAsString(), d.get("description").getAsString(), d.get("finish_total").getAsInt()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return list;
    }

    private static DPDrama drama(long id) {
        for (DPDrama drama : DRAMAS) {
            if (drama.id == id) {
                return drama;
            }
        }
        throw new IllegalArgumentException("no drama " + id);
    }

    /** The event map of one episode: the keys the app reads (title, index) and the drama's id and total. */
    static Map<String, Object> episodeMap(DPDrama drama, int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", drama.id);
        map.put("title", drama.title);
        map.put("index", index);
        map.put("total", drama.total);
        return map;
    }

    static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 32, 32, 32);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
