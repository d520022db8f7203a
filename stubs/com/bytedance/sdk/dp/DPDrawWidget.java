// Stand-in for the short-drama SDK's draw (feed) widget (com.bytedance.sdk.dp): a fragment listing the
// dramas DPSdk holds (under its channel, when one is set); a tap calls the detail config's
// IDramaDetailEnterDelegate, a pause the IDPDrawListener.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

public class DPDrawWidget extends Fragment implements IDPWidget {
    DPWidgetDrawParams params;
    private final List<DPDrama> dramas = DPSdk.DRAMAS;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // Each seed drama becomes one text row that always opens at episode 1; nothing plays here,
        // unlike the SDK's feed, which plays video.
        String channel = params.category == null ? "" : "channel " + params.category + ": ";
        for (DPDrama drama : dramas) {
            TextView item = DPSdk.label(requireContext(), channel + drama.title + " episode 1");
            item.setOnClickListener(v -> {
                IDramaDetailEnterDelegate delegate = params.detailConfig == null ? null : params.detailConfig.enterDelegate;
                if (delegate != null) {
                    delegate.onEnter(v.getContext(), drama, 1);
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        return list;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (params.listener != null) {
            params.listener.onDPVideoPause(DPSdk.episodeMap(dramas.get(0), 1));
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public int getCurrentDramaIndex() {
        // Fixed at 1 here, whatever is shown or set.
        return 1;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
    }

    @Override
    public void destroy() {
    }
}
