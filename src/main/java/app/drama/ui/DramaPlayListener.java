/*
 * Receives drama-player events from the SDK for DramaPlayActivity. Page changes update the episode
 * title, pauses post a delayed task, progress is recorded per episode, and episodes past the
 * unlocked count are blocked. When a blocked episode asks for an ad, the SDK callback is kept in a
 * static field. VIP users are then let through, other logged-in users see the episode list, and
 * guests are logged in first through UserInfoCallback, which repeats the same VIP check.
 */
package app.drama.ui;

import android.os.Build;

import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.IDPDramaListener;
import com.happycat.guangxidl.R;
import com.elnenix.dayou.drama.model.DramaMediaInfo;
import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;

import app.common.LoginHelper;
import app.dialog.LoadingDialog;
import device.DeviceIdUtils;
import json.JsonUtils;

import java.util.HashMap;
import java.util.Map;
import app.common.PostedTask;

public final class DramaPlayListener extends IDPDramaListener {
    public final DramaPlayActivity    activity;

    public DramaPlayListener(DramaPlayActivity dramaPlayActivity) {
        this.activity = dramaPlayActivity;
    }

    @Override
    public final void onDPPageChange(int index, Map map) {
        super.onDPPageChange(index, map);
        // The untyped map is turned into a DramaMediaInfo by round-tripping it through JSON.
        DramaMediaInfo dramaMediaInfo = JsonUtils.fromJson(DramaMediaInfo.class, JsonUtils.toJson(map));
        DramaPlayActivity dramaPlayActivity = this.activity;
        dramaPlayActivity.binding.tvEpisodeName.setText(dramaPlayActivity.getString(R.string.drama_episode_name, dramaMediaInfo.getTitle(),
                                                                                           Integer.valueOf(dramaMediaInfo.getIndex())));
    }

    @Override
    public final void onDPVideoPause(Map map) {
        super.onDPVideoPause(map);
        // PostedTask(3, this) is posted on playerContainer to run 300 ms after the pause.
        this.activity.binding.playerContainer.postDelayed(new PostedTask(3, this), 300L);
    }

    @Override
    public final void onDurationChange(long current) {
        super.onDurationChange(current);
        DramaPlayActivity dramaPlayActivity = this.activity;
        // Progress is stored under the episode index the widget currently shows.
        dramaPlayActivity.watchProgress.put(dramaPlayActivity.dramaWidget.getCurrentDramaIndex(), current);
    }

    @Override
    public final boolean isNeedBlock(DPDrama drama, int index, Map map) {
        // Indices above unlock_num are blocked. For example, with unlock_num 5, index 5 plays and
        // index 6 is blocked. dramaInfo must already be loaded.
        if (index > this.activity.dramaInfo.unlock_num) {
            return true;
        }
        return false;
    }

    @Override
    public final void showAdIfNeeded(DPDrama dPDrama, IDPDramaListener.Callback callback, Map map) {
        super.showAdIfNeeded(dPDrama, callback, map);
        // This static callback is the one that RewardUnlockCallback, UserInfoCallback and
        // DramaRewardAction later call onDramaRewardArrived() on to release the episode.
        DramaPlayActivity.dramaListener = callback;
        if (this.activity.userSession.isLoggedIn()) {
            if (this.activity.userSession.isVip()) {
                callback.onDramaRewardArrived();
            } else {
                this.activity.showEpisodeList();
            }
        } else {
            // A guest is logged in with device details. The loading dialog stays up until
            // UserInfoCallback dismisses it on success or error.
            LoadingDialog.showLoading(this.activity.context);
            LoginHelper loginHelper = new LoginHelper(this.activity.context);
            Map hashMap = new HashMap();
            hashMap.put("type", 1);
            hashMap.put("client_id", loginHelper.getDeviceId());
            hashMap.put("client_name", LoginHelper.getDeviceModel());
            hashMap.put("app_version", loginHelper.getVersionName());
            hashMap.put("system_version", Build.VERSION.RELEASE);
            hashMap.put("androidid", DeviceIdUtils.getAndroidId(this.activity.context));
            hashMap.put("oaid", DeviceIdUtils.getOaid(this.activity.context));
            if (this.activity.userSession.isLoggedIn()) {
                hashMap.put("uid", this.activity.userSession.getUid());
            }
            this.activity.httpClient.post("https://www.app-server.example/api/v2/user/login", hashMap, new UserInfoCallback(this.activity));
        }
    }
}
