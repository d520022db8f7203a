/*
 * Binds drama cards in one of two layouts, chosen once by kind: a grid card, or a watch-history
 * row that also shows the episode reached. onCreateViewBinding inflates the layout for the kind.
 * onBindViewBinding hands every item to bindItem, which fills the views and attaches an
 * ItemClickListener carrying the adapter, the drama and a code tied to the layout. Every item must
 * be a DramaInfo.
 */
package drama.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;
import com.elnenix.dayou.drama.component.NiceImageView;
import com.elnenix.dayou.drama.model.DramaInfo;

import databinding.GridDramaItemBinding;
import databinding.WatchHistoryItemBinding;

import app.common.ImageLoader;

import base.BaseBindingAdapter;

public final class DramaCardAdapter extends BaseBindingAdapter {
    // 0: grid drama cards, otherwise watch history
    public final int kind;

	public DramaCardAdapter(int kind) {
	     this.kind = kind;
	}

	@Override
	public final ViewBinding onCreateViewBinding(int viewType, ViewGroup viewGroup) {
		ViewBinding viewBinding = null;
		// The view type is ignored and only kind picks the layout, so one adapter never mixes the
		// two layouts.
		switch (kind) {
	    case 0:
	    	viewBinding = GridDramaItemBinding.inflate(LayoutInflater.from(context), viewGroup);
	    	break;
	    default:
	    	View inflate = LayoutInflater.from(context).inflate(R.layout.item_watch_history, viewGroup, false);
	    	// i2 always holds the id being looked up, so the exception below names the first view
	    	// the layout lacks; for example, a missing item_img leaves i2 at R.id.item_img.
	    	int i2 = R.id.item_episode;
	    	TextView textView = ViewBindings.findChildViewById(inflate, i2);
	    	if (textView != null) {
	    		i2 = R.id.item_img;
	    		NiceImageView niceImageView = ViewBindings.findChildViewById(inflate, i2);
	    		if (niceImageView != null) {
	    			i2 = R.id.item_title; 
	                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i2);
	                if (textView2 != null) {
	    				return new WatchHistoryItemBinding((ConstraintLayout) inflate, textView, niceImageView, textView2);
	                }
	    		}
	    	}
	        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
	    }
		return viewBinding;
	}

	@Override
	public final void onBindViewBinding(ViewBinding viewBinding, Object itemObj, int position) {
		switch (kind) {
		case 0:
    		// Both kinds go through bindItem, which switches on kind again to pick the binding
    		// type.
    		bindItem(viewBinding, (DramaInfo) itemObj);
    		break;
	    default:
	    	bindItem(viewBinding, (DramaInfo) itemObj);
	    	break;
    	}
	}
	
	public final void bindItem(ViewBinding viewBinding, DramaInfo dramaInfo) {
    	switch (kind) {
        case 0:
        	GridDramaItemBinding gridDramaItemBinding = (GridDramaItemBinding) viewBinding;
        	ImageLoader.load(this.context, gridDramaItemBinding.itemImg, dramaInfo.cover);
        	gridDramaItemBinding.itemTitle.setText(dramaInfo.name);
            // A grid card passes code 3 to ItemClickListener; history rows pass 5.
            gridDramaItemBinding.rootView.setOnClickListener(new ItemClickListener(this, dramaInfo, 3));
            break;
        default:
        	WatchHistoryItemBinding historyItemBinding = (WatchHistoryItemBinding) viewBinding;
        	ImageLoader.load(this.context, historyItemBinding.itemImg, dramaInfo.cover);
        	historyItemBinding.itemTitle.setText(dramaInfo.name);
        	// The watched episode number is the format argument of the watch_episode string
        	// resource.
        	historyItemBinding.itemEpisode.setText(this.context.getString(R.string.watch_episode, Integer.valueOf(dramaInfo.episode_num)));
        	historyItemBinding.rootView.setOnClickListener(new ItemClickListener(this, dramaInfo, 5));
        	break;
    	}		
	}

}
