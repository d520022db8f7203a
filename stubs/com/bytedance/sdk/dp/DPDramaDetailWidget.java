// Stand-in for the short-drama SDK's drama detail (player) widget (com.bytedance.sdk.dp): a fragment that
// shows the drama's title and episode as text and drives the app's IDPDramaListener as the player would. An
// episode is entered on the first start and on setCurrentDramaIndex: isNeedBlock is asked first; when it
// blocks, showAdIfNeeded gets a Callback whose onDramaRewardArrived plays the episode. Playing an episode
// reports onDPPageChange and one onDurationChange; a pause reports onDPVideoPause.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Map;

public class DPDramaDetailWidget extends Fragment implements IDPWidget {
    /** Playback position reported by onDurationChange once an episode plays, in ms. */
    static final long PLAYED_MS = 1000L;

    private DPDrama drama;
    private IDPDramaListener listener;
    private int index;
    private boolean started;
    private boolean blocked;
    private boolean destroyed;
    private TextView text;

    void init(DPDrama drama, int index, IDPDramaListener listener) {
        this.drama = drama;
        this.listener = listener;
        this.index = clamp(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        text = DPSdk.label(requireContext(), "");
        show();
        return text;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!started) {
            started = true;
            enter(index);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        listener.onDPVideoPause(DPSdk.episodeMap(drama, index));
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public int getCurrentDramaIndex() {
        return index;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        if (started) {
            enter(index);
        } else {
            this.index = clamp(index);
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    private int clamp(int episode) {
        return Math.max(1, Math.min(episode, drama.total));
    }

    private void enter(int episode) {
        index = clamp(episode);
        Map<String, Object> map = DPSdk.episodeMap(drama, index);
        blocked = listener.isNeedBlock(drama, index, map);
        if (!blocked) {
            play();
            return;
        }
        show();
        int gated = index;
        listener.showAdIfNeeded(drama, () -> {
            if (!destroyed && blocked && index == gated) {
                play();
            }
        }, map);
    }

    private void play() {
        blocked = false;
        show();
        listener.onDPPageChange(index, DPSdk.episodeMap(drama, index));
        listener.onDurationChange(PLAYED_MS);
    }

    private void show() {
        if (text != null) {
            text.setText(drama.title + " episode " + index + (blocked ? " locked" : ""));
        }
    }
}
