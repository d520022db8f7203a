/*
 * Guides the user to unlock more episodes. The layout is inflated by hand into GuideUnlockBinding,
 * and the window becomes a transparent, full-width, centred, non-cancelable box. The dialog shows
 * the range of episodes already unlocked and the range the next unlock would add. Its close, ad
 * and VIP buttons get GuideDialogClickListener with actions 0, 1 and 2, and those listeners report
 * back through the public callback field, which may be null.
 */
package app.drama.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;
import com.elnenix.dayou.drama.model.ConfigResp;

import app.common.CacheStore;
import base.BaseBindingDialog;
import databinding.GuideUnlockBinding;
import json.JsonUtils;
import json.JsonText;
import app.callback.DialogCallback;

public class GuideUnlockDialog extends BaseBindingDialog<GuideUnlockBinding> {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Set by whoever shows the dialog; the click listener skips notifying it when it is null.
     */
    public DialogCallback callback;

    @Override
    public final void setupWindow() {
        // Transparent background, full width and centred gravity.
        this.window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = this.window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        this.window.setAttributes(attributes);
        setCancelable(false);
    }

    @Override
    public final ViewBinding onCreateBinding(LayoutInflater inflater, ViewGroup container) {
        View inflaterView = inflater.inflate(R.layout.dialog_guide_unlock, container, false);
        // i always holds the ID being looked up, so when a view is missing the exception names
        // that view.
        int i = R.id.btn_AD;
        Button button = (Button) ViewBindings.findChildViewById(inflaterView, R.id.btn_AD);
        if (button != null) {
            i = R.id.btn_close;
            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(inflaterView, R.id.btn_close);
            if (imageButton != null) {
                i = R.id.btn_Vip;
                Button button2 = (Button) ViewBindings.findChildViewById(inflaterView, R.id.btn_Vip);
                if (button2 != null) {
                    i = R.id.tv_episode_current;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflaterView, R.id.tv_episode_current);
                    if (textView != null) {
                        i = R.id.tv_episode_next;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflaterView, R.id.tv_episode_next);
                        if (textView2 != null) {
                            // Reached only when all five views exist. The root must be a
                            // FrameLayout, or the cast throws.
                            return new GuideUnlockBinding((FrameLayout) inflaterView,button,imageButton,button2,textView,textView2);
                        }
                    }
                }
            }
        }
        // getResourceName turns the missing ID into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflaterView.getResources().getResourceName(i)));
    }

    @Override
    public final void setListeners() {
        this.binding.btnClose.setOnClickListener(new GuideDialogClickListener(this, 0));
        this.binding.btnAd.setOnClickListener(new GuideDialogClickListener(this, 1));
        this.binding.btnVip.setOnClickListener(new GuideDialogClickListener(this, 2));
    }

    @Override
    public final void initView() {
        // Without arguments, both episode texts keep their layout values.
        if (getArguments() != null) {
            // UnlockedNum is the last unlocked episode and defaults to 0.
            int i = getArguments().getInt("UnlockedNum", 0);
            CacheStore cacheStore = new CacheStore(6, "CONFIG");
            String configJson = cacheStore.getString("CONFIG");
            // 2 is the episode count per unlock used when the cached CONFIG string is not JSON. A
            // parsed config replaces it with its unlock_num.
            int unlockNum = 2;
            ConfigResp config = JsonText.isJson(configJson) ? JsonUtils.fromJson(ConfigResp.class, configJson) : null;
            if (config != null) {
                String configJson2 = cacheStore.getString("CONFIG");
                config = JsonText.isJson(configJson2) ? JsonUtils.fromJson(ConfigResp.class, configJson2) : null;
                unlockNum = config.getUnlock_num();
            }
            // For example, UnlockedNum 10 with unlockNum 2 gives i2 = 10 - 2 + 1 = 9. The current
            // range then shows "9-10" and the next range "11-12".
            int i2 = (i - unlockNum) + 1;
            StringBuilder sb = new StringBuilder();
            sb.append(i2);
            sb.append("-");
            sb.append(i);
            this.binding.tvEpisodeCurrent.setText(sb.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append(i + 1);
            sb2.append("-");
            sb2.append(i + unlockNum);
            this.binding.tvEpisodeNext.setText(sb2.toString());
        }
    }
}
