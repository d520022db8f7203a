/*
 * Shows a full-width renewal tip at the bottom of the screen with a close button. It displays the
 * "Content" argument, or the member_renewal_tips2 string when that argument is missing or empty.
 * setupWindow docks the transparent window at the bottom, getThemeResId selects the
 * BottomAnimation style, and the close button simply dismisses.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;

import base.BaseBindingDialog;
import databinding.RenewalTipsBinding;

public class RenewalTipsDialog extends BaseBindingDialog<RenewalTipsBinding> {

    public static final int DEFAULT_VALUE = 0;


    @Override
    public final ViewBinding onCreateBinding(LayoutInflater inflater, ViewGroup parent) {
        // The close button is looked up before the content view, and the first missing one is
        // named in the exception. The root must be a LinearLayout.
        View view = inflater.inflate(R.layout.dialog_renewal_tips, parent, false);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.bnt_close;
        ImageButton bntClose = ViewBindings.findChildViewById(view, R.id.bnt_close);
        if (bntClose != null) {
            missingId = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(view, R.id.tv_content);
            if (tvContent != null) {
                return new RenewalTipsBinding((LinearLayout) view, bntClose, tvContent);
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
        // MATCH_PARENT width with bottom gravity stretches the dialog along the lower edge of the
        // screen.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public final void setListeners() {
        binding.bntClose.setOnClickListener(v -> dismiss());
    }

    /**
     * Supplies the style resource the base dialog is given for its theme.
     */
    @Override
    public final int getThemeResId(){ return R.style.BottomAnimation; }

    @Override
    public final void initView() {
        String value = "";
        if(getArguments() != null) {
            // Bundle.getString returns null when the key is absent. TextUtils.isEmpty treats null
            // and "" alike, so both fall back to the default tip.
            value = getArguments().getString("Content");
        }
        if(TextUtils.isEmpty(value)) {
            binding.tvContent.setText(R.string.member_renewal_tips2);
        }else{
            binding.tvContent.setText(value);

        }

    }

}
