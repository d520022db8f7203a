package app.drama.ui;

import com.elnenix.dayou.drama.common.base.BaseActivity;
import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;
import com.elnenix.dayou.drama.ui.user.MemberPurchaseActivity;
import databinding.DramaPlayBinding;
import network.util.LogUtil;

public final class DramaPlayTask extends LogUtil {
    public final int            action;
    public final BaseActivity activity;

    public DramaPlayTask(BaseActivity baseActivity, int action) {
        this.action = action;
        this.activity = baseActivity;
    }

    @Override
    public final void onCallback() {
        // Action 0 (player, paid) refreshes the user 50 ms later through DramaPlayRunnable, and activity
        // must be a DramaPlayActivity. Action 2 (member page, paid) refreshes the user. Other
        // actions do nothing.
        switch (this.action) {
            case 2:
                MemberPurchaseActivity.loadUserInfo((MemberPurchaseActivity) this.activity);
                return;
            case 0:
                BaseActivity dramaPlayActivity = (DramaPlayActivity) this.activity;
                ((DramaPlayBinding) dramaPlayActivity.binding).rootLayout.postDelayed(new DramaPlayRunnable(this, 0), 50L);
                return;
            default:
                return;
        }
    }
}
