/*
 * Fills a banner of member-area drama cards, each sized from the screen width and showing a cover
 * and a name. onCreateHolder inflates the card and saves the parent's context, which onBindView
 * uses for image loading. A holder must therefore be created before any bind.
 */
package drama.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;
import com.youth.banner.adapter.BannerAdapter;
import com.elnenix.dayou.drama.component.NiceImageView;
import com.elnenix.dayou.drama.model.DramaInfo;

import app.common.DisplayUtils;

import databinding.MemberDramaItemBinding;

import app.common.ImageLoader;

import base.BindingViewHolder;

import java.util.ArrayList;

public final class MemberDramaBannerAdapter extends BannerAdapter {

	/**
	 * Null until onCreateHolder first runs.
	 */
	public Context context;

	public MemberDramaBannerAdapter(ArrayList list) {
	     super(list);
	}

	@Override
	public final void onBindView(Object holder, Object data, int position, int size) {
	    BindingViewHolder viewHolder = (BindingViewHolder) holder;
	    DramaInfo dramaInfo = (DramaInfo) data;
	    MemberDramaItemBinding memberDramaItemBinding = (MemberDramaItemBinding) viewHolder.binding;
	    // half the screen width, with a 3:4 aspect ratio
	    int width = DisplayUtils.getScreenWidthPx() / 2;
	    // Integer division truncates; for example, a 1000 px screen gives width 500 and height
	    // 500*4/3 = 666.
	    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width * 4 / 3);
	    // The layout params are rebuilt on every bind, so each card follows the screen width read
	    // at that moment.
	    memberDramaItemBinding.itemContainer.setLayoutParams(layoutParams);
	    ImageLoader.load(this.context, memberDramaItemBinding.itemImg, dramaInfo.cover);
	    memberDramaItemBinding.itemTitle.setText(dramaInfo.name);
	}

	@Override
	public final Object onCreateHolder(ViewGroup viewGroup, int viewType) {
		this.context = viewGroup.getContext();
	    View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_member_drama, viewGroup, false);
    	// i2 tracks each lookup, so the exception names the first view missing from the layout.
    	int i2 = R.id.item_container;
    	FrameLayout frameLayout = ViewBindings.findChildViewById(inflate, i2);
    	if (frameLayout != null) {
    		i2 = R.id.item_img; 
            NiceImageView niceImageView = (NiceImageView) ViewBindings.findChildViewById(inflate, i2);
            if (niceImageView != null) {
            	i2 = R.id.item_title; 
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i2);
                if (textView != null) {
                	return new BindingViewHolder(new MemberDramaItemBinding((FrameLayout) inflate, frameLayout, niceImageView, textView));
                }
            }
        }
		throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
	}
}
