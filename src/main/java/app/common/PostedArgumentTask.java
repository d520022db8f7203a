/*
 * Runs work posted for later that needs both a target and an argument; kind picks the branch and
 * fixes what target and arg must be. Kind 1 builds the limited-purchase dialog from a ConfigInfo
 * and shows it over the play activity; other kinds do nothing.
 */
package app.common;

import android.os.Bundle;

import app.drama.ui.DramaPlayAction;
import app.drama.ui.LimitedPurchaseDialog;
import com.elnenix.dayou.drama.model.ConfigInfo;
import json.JsonUtils;

/**
 * The app's posted tasks that carry an argument; kind selects the work.
 */
public final class PostedArgumentTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public PostedArgumentTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // A non-member closed the VIP dialog: the limited-time offer of its trial package.
                DramaPlayAction action = (DramaPlayAction) target;
                ConfigInfo configInfo = (ConfigInfo) arg;
                LimitedPurchaseDialog dialog = new LimitedPurchaseDialog();
                Bundle args = new Bundle();
                // The dialog receives the whole config as JSON, plus its value alone under Money.
                args.putString("Json", JsonUtils.toJson(configInfo));
                args.putString("Money", configInfo.getValue());
                dialog.setArguments(args);
                // Its callback is built from the same activity and config as the dialog.
                dialog.callback = new PlayActivityTask(action.activity, configInfo);
                dialog.showDialog(action.activity.getSupportFragmentManager());
                break;
            }
            default:
                break;
        }
    }
}
