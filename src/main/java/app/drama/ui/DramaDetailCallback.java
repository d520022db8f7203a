/*
 * Handles responses to two requests made for DramaPlayActivity, chosen by action. Action 0 stores
 * the member-purchase response. Any other action parses the drama details, settles the episode to
 * start at and adds the SDK's drama-detail fragment to the activity's container. Both paths write
 * into the activity's public fields, which other callbacks here then read, such as
 * dramaInfo.unlock_num and dramaWidget. Errors are dropped for action 0 and otherwise shown as a
 * toast, but only while the activity is active.
 */
package app.drama.ui;

import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.dp.DPDramaDetailConfig;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams;
import com.happycat.guangxidl.R;
import com.elnenix.dayou.drama.model.CommonResp;
import com.elnenix.dayou.drama.model.DramaInfo;
import com.elnenix.dayou.drama.model.PurchaseMemberResp;
import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;

import app.callback.ApiCallback;
import json.JsonUtils;
import toast.ToastUtil;

public final class DramaDetailCallback implements ApiCallback {
    public final int action;
    public final DramaPlayActivity activity;

    public DramaDetailCallback(DramaPlayActivity dramaPlayActivity, int action) {
        this.action = action;
        this.activity = dramaPlayActivity;
    }

    @Override
    public final void onSuccess(CommonResp commonResp) {
        DramaPlayActivity dramaPlayActivity = this.activity;
        switch (action) {
            case 0:
                dramaPlayActivity.purchaseResp =
                        JsonUtils.fromJson(PurchaseMemberResp.class, commonResp.getData());
                return;
            default:
                // Once the activity is no longer active, nothing is parsed or attached, so a late
                // response leaves the screen untouched.
                if (dramaPlayActivity.isActive) {
                    dramaPlayActivity.dramaInfo = JsonUtils.fromJson(DramaInfo.class, commonResp.getData());
                    // The config uses the "specific" mode with no bottom offset, shows the
                    // cellular toast, hides the more button and turns infinite scroll off. Player
                    // events go to the activity's dramaListenerHolder.
                    DPDramaDetailConfig from = DPDramaDetailConfig.obtain("specific").bottomOffset(0).showCellularToast(true).hideMore(true).infiniteScrollEnabled(false).listener(dramaPlayActivity.dramaListenerHolder);
                    // When playIndex is positive, the start episode is the larger of it and
                    // history_episode_num. For example, playIndex 3 with history 5 gives 5, and
                    // playIndex 7 with history 5 keeps 7. A playIndex of 0 or less simply takes
                    // the history value.
                    if (dramaPlayActivity.playIndex > 0) {
                        if (dramaPlayActivity.playIndex < dramaPlayActivity.dramaInfo.history_episode_num) {
                            dramaPlayActivity.playIndex = dramaPlayActivity.dramaInfo.history_episode_num;
                        }
                    } else {
                        dramaPlayActivity.playIndex = dramaPlayActivity.dramaInfo.history_episode_num;
                    }
                    DPWidgetDramaDetailParams params = DPWidgetDramaDetailParams.obtain();
                    // vid must parse as a long, or Long.parseLong throws and no fragment is added.
                    params.detailConfig(from).id(Long.parseLong(dramaPlayActivity.vid)).index(dramaPlayActivity.playIndex).from(DPWidgetDramaDetailParams.DPDramaEnterFrom.DEFAULT);
                    // The widget is kept on the activity so other callbacks can read and set the
                    // current episode index; only its fragment is added to the layout.
                    dramaPlayActivity.currentFragment = (dramaPlayActivity.dramaWidget = DPSdk.factory().createDramaDetail(params)).getFragment();
                    FragmentTransaction beginTransaction = dramaPlayActivity.getSupportFragmentManager().beginTransaction();
                    beginTransaction.add(R.id.fl_container, dramaPlayActivity.currentFragment, "DramaPlayActivity");
                    beginTransaction.commit();
                }
                return;
        }
    }

    @Override
    public final void onError(String message) {
        switch (this.action) {
            case 0:
                return;
            default:
                if (this.activity.isActive) {
                    ToastUtil.show(message);
                }
                return;
        }
    }
}
