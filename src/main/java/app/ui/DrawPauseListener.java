/*
 * Watches the drama feed for video pauses and, after the SDK's own handling, posts PostedTask(7,
 * this) on the fragment's container to run 300 ms later.
 */
package app.ui;

import com.bytedance.sdk.dp.IDPDrawListener;

import java.util.Map;
import app.common.PostedTask;

/**
 * 抖音短剧列表监听
 */
public final class DrawPauseListener extends IDPDrawListener {
    public final DiscoveryFragment fragment;

    @Override
    public final void onDPVideoPause(Map map) {
        super.onDPVideoPause(map);
        fragment.binding.flContainer.postDelayed(new PostedTask(7, this), 300L);
    }

    public DrawPauseListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

}
