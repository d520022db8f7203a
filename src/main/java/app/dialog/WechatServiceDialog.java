/*
 * Shows a full-width, centred dialog holding a close button and an image whose source is the
 * custom qrcode value from a cached config JSON. initView reads the "CONFIG" string from a
 * CacheStore and parses it into ConfigResp only when JsonText.isJson accepts it. It then passes
 * the resulting qrcode value to ImageLoader for the ivCode view. Closing only dismisses, and no
 * callback is reported.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;
import com.elnenix.dayou.drama.model.ConfigResp;

import base.BaseBindingDialog;
import databinding.WechatServiceBinding;
import app.common.ImageLoader;
import json.JsonUtils;
import app.common.CacheStore;
import json.JsonText;

public class WechatServiceDialog extends BaseBindingDialog<WechatServiceBinding> {

    public static final int DEFAULT_VALUE = 0;


    @Override
    public final ViewBinding onCreateBinding(LayoutInflater inflater, ViewGroup parent) {
        // The close button is looked up before the image view, and the first missing one is named
        // in the exception. The root must be a LinearLayout.
        View view = inflater.inflate(R.layout.dialog_wetchat_service, parent, false);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.btn_close;
        ImageButton btnClose = ViewBindings.findChildViewById(view, R.id.btn_close);
        if (btnClose != null) {
            missingId = R.id.iv_code;
            ImageView ivCode = ViewBindings.findChildViewById(view, R.id.iv_code);
            if (ivCode != null) {
                return new WechatServiceBinding((LinearLayout) view, btnClose, ivCode);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupWindow() {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Centre gravity with MATCH_PARENT width places the dialog across the middle of the
        // screen.
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public final void setListeners() {
        binding.btnClose.setOnClickListener(v -> dismiss());
    }



    @Override
    public final void initView() {
        // Keeps its initial value when the cache has no accepted JSON, and is still passed to
        // ImageLoader in that case.
        String qrcode = "";
        CacheStore cache = new CacheStore(6, "CONFIG");
        String configJson = cache.getString("CONFIG");
        // Text that JsonText.isJson rejects is never parsed, so config stays null and the block
        // below is skipped.
        ConfigResp config = JsonText.isJson(configJson) ? JsonUtils.fromJson(ConfigResp.class, configJson) : null;
        if(config != null) {
            // the cached config is read and parsed again for the qr code
            String latestJson = cache.getString("CONFIG");
            ConfigResp latest = JsonText.isJson(latestJson) ? JsonUtils.fromJson(ConfigResp.class, latestJson) : null;
            qrcode = latest.getCustom().getQrcode();
        }
        ImageLoader.load(context, binding.ivCode, qrcode);

    }

}
