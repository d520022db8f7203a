package support;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.elnenix.dayou.drama.model.DramaInfo;
import com.elnenix.dayou.drama.ui.user.MemberPurchaseActivity;
import com.happycat.guangxidl.R;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

import app.common.CacheStore;

/**
 * One name, several roles by kind: 9 the binding of activity_reward_video (value fl_container,
 * data its root view), 10 the binding of the home banner include (value the Banner, data its root view),
 * 12 the member page's drama banner page listener (value the page, data the DramaInfo list).
 */
public final class FlagChecker implements ViewBinding, OnPageChangeListener {
    public final int kind;
    public final Object value;
    public final Object data;
    /** Kinds built with a host: the flag store; kind 8 (LoginActivity) keeps the phone-permission flag under
     * SyncUtil's key, kind 11 (LogoActivity) the privacy consent under key. */
    public final CacheStore cacheStore;
    public final String key;

    public FlagChecker(int kind, Object value, Object data) {
        this.kind = kind;
        this.value = value;
        this.data = data;
        this.cacheStore = null;
        this.key = null;
    }

    public FlagChecker(Object host, int kind) {
        this.kind = kind;
        this.value = host;
        this.data = null;
        this.cacheStore = new CacheStore(6, "CONFIG");
        this.key = kind == 11 ? "PrivacyAgreed" : null;
    }

    @Override
    public View getRoot() {
        switch (kind) {
            case 9:
            case 10:
                return (View) data;
            default:
                return null;
        }
    }

    @Override
    public void onPageSelected(int position) {
        switch (kind) {
            case 12: {
                // The member page's banner: show the selected drama's title and description.
                MemberPurchaseActivity page = (MemberPurchaseActivity) value;
                DramaInfo drama = (DramaInfo) ((List) data).get(position);
                page.binding.dramaTitle.setText(page.getString(R.string.book_title, drama.name));
                page.binding.dramaDesc.setText(drama.description);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
