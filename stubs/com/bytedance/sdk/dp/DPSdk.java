// Stand-in for the ByteDance short-drama content and player SDK (com.bytedance.sdk.dp): it holds three
// dramas (ids 1001-1003, as the backend stand-in does) and answers from them on the main looper.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DPSdk {
    private DPSdk() {
    }

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message);
    }

    public static void start(StartListener listener) {
        post(() -> listener.onStartComplete(true, ""));
    }

    public static IDPWidgetFactory factory() {
        return new IDPWidgetFactory() {
            @Override
            public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
                DPDramaDetailWidget widget = new DPDramaDetailWidget();
                widget.init(new DPDrama(params.id), params.index, params.detailConfig.listener);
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
                List<DPDrama> all = dramas();
                int from = Math.min(Math.max(page - 1, 0) * count, all.size());
                List<DPDrama> list = new ArrayList<>(all.subList(from, Math.min(from + count, all.size())));
                post(() -> callback.onSuccess(list, new HashMap<>()));
            }
        };
    }

    static List<DPDrama> dramas() {
        List<DPDrama> list = new ArrayList<>();
        for (long id = 1001; id <= 1003; id++) {
            list.add(new DPDrama(id));
        }
        return list;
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
