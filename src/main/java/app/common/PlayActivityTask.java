/*
 * A dialog callback whose behavior depends on which constructor built it, recorded in kind; first
 * and second hold values of different types for each kind. With kind 0, confirm opens the play
 * screen with the given extras, and cancel does nothing. With kind 1, confirm starts a VIP
 * purchase on the play screen, and cancel returns to its unlock dialog.
 */
package app.common;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.callback.DialogCallback;
import com.elnenix.dayou.drama.App;
import com.elnenix.dayou.drama.model.ConfigInfo;
import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;

import navigation.NavigationUtils;

/**
 * PlayActivityTask - 播放页相关的任务
 * kind=0: 启动播放页
 * kind=1: 在播放页发起签约或支付
 */
public final class PlayActivityTask extends DialogCallback {

    public final int kind;
    public final Object first;
    public final Object second;

    public PlayActivityTask(FragmentActivity activity, Bundle intentExtras) {
        this.kind = 0;
        this.first = activity;
        this.second = intentExtras;
    }

    public PlayActivityTask(DramaPlayActivity activity, ConfigInfo vipConfig) {
        this.kind = 1;
        this.first = vipConfig;
        this.second = activity;
    }

    @Override
    public final void onCancel(Object... args) {
        switch (kind) {
            case 1:
                DramaPlayActivity.showUnlockDialog((DramaPlayActivity) second);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onConfirm(Object... args) {
        switch (kind) {
            case 0:
                App.getInstance().setPendingTask(null);
                NavigationUtils.startActivity((Context) first, DramaPlayActivity.class, (Bundle) second);
                break;
            default:
                ConfigInfo vipConfig = (ConfigInfo) first;
                DramaPlayActivity activity = (DramaPlayActivity) second;
                // Config type 3 signs the agreement and sets needRefresh on the activity; any
                // other type pays the agreement, using the config's label as the title and its
                // value as the amount.
                if (vipConfig.getType() == 3) {
                    activity.needRefresh = true;
                    activity.player.signAgreement();
                } else {
                    activity.player.payAgreement(vipConfig.getLabel(), vipConfig.getValue());
                }
                break;
        }
    }
}
