/*
 * Drives the home feed, where each DramaInfo's itemType picks its row layout. getItemViewType
 * reads that type, onCreateViewBinding inflates and checks the matching layout, and
 * onBindViewBinding fills it according to the binding's class. When attached to a
 * GridLayoutManager, the adapter installs DramaSpanSizeLookup, which asks getItemViewType how wide
 * each row is. Clicks on drama rows reach onItemClickListener through DramaClickListener.
 */
package drama.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;
import com.elnenix.dayou.drama.component.NiceImageView;
import com.elnenix.dayou.drama.model.DramaInfo;

import databinding.AdItemBinding;
import databinding.GridDramaItemBinding;
import databinding.HomeListItemBinding;

import app.common.ImageLoader;

import base.BaseBindingAdapter;

public final class HomeListAdapter extends BaseBindingAdapter {

	// view types: 3 grid item, 2 advertisement, otherwise list item
	@Override
	public final ViewBinding onCreateViewBinding(int viewType, ViewGroup viewGroup) {
		ViewBinding viewBinding = null;
		if (viewType == 3) {
			// Grid cards use the generated binding's inflate; the other layouts are checked view
			// by view.
			viewBinding = GridDramaItemBinding.inflate(LayoutInflater.from(context), viewGroup);
	    } else if (viewType == 2) {
	    	View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_ad_item, viewGroup, false);
	    	int i2 = R.id.item_container;
	    	FrameLayout frameLayout = ViewBindings.findChildViewById(inflate, i2);
	    	if (frameLayout == null) {
				// An ad row requires only item_container, and the exception names it.
				throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
	        }
	        viewBinding = new AdItemBinding((RelativeLayout) inflate, frameLayout);
	    } else {
	    	View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_list_item, viewGroup, false);
	    	// i3 follows each lookup, so the error names the first missing view; for example, a
	    	// layout without item_episode fails with that id's name.
	    	int i3 = R.id.episodeLayout;
	    	LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, i3);
	    	if (linearLayout != null) {
	    		i3 = R.id.item_desc;
	    		TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i3);
	    		if (textView != null) {
	    			i3 = R.id.item_episode;
	                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i3);
	                if (textView2 != null) {
	                	i3 = R.id.item_img;
	                    NiceImageView niceImageView = (NiceImageView) ViewBindings.findChildViewById(inflate, i3);
	                    if (niceImageView != null) {
	                    	i3 = R.id.item_title; 
	                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, i3);
	                        if (textView3 != null) {
	                        	viewBinding = new HomeListItemBinding((RelativeLayout) inflate, textView, textView2, niceImageView, textView3);
	                        }
	                    }
	                }
	    		}
	        }
	        // viewBinding stays null if any lookup failed, which is how this check detects the
	        // failure.
	        if(viewBinding==null) throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i3)));
	    }
		return viewBinding;
	}
	
	@Override
	public final void onBindViewBinding(ViewBinding viewBinding, Object itemObj, int position) {
	    DramaInfo dramaInfo = (DramaInfo) itemObj;
	    // The binding's class picks the branch, not the item's type, so each item must match the
	    // binding created for its type.
	    if (viewBinding instanceof GridDramaItemBinding) {
	    	GridDramaItemBinding gridDramaItemBinding = (GridDramaItemBinding) viewBinding;
	        ImageLoader.load(context, gridDramaItemBinding.itemImg, dramaInfo.cover);
	        // Grid cards bind only the cover, and kind 0 marks the listener as a grid click.
	        gridDramaItemBinding.rootView.setOnClickListener(new DramaClickListener(this, dramaInfo, 0));
	        return;
	    } else if (viewBinding instanceof AdItemBinding) {
	        AdItemBinding adItemBinding = (AdItemBinding) viewBinding;
	        // The drama's ad object is rendered here, and on success AdRenderCallback puts the
	        // result into this row's container.
	        dramaInfo.ad.render();
	        dramaInfo.ad.setExpressInteractionListener(new AdRenderCallback(adItemBinding));
	        return;
	    } else {
	    	HomeListItemBinding homeListItemBinding = (HomeListItemBinding) viewBinding;
	        ImageLoader.load(this.context, homeListItemBinding.itemImg, dramaInfo.cover);
	        homeListItemBinding.itemTitle.setText(dramaInfo.name);
	        homeListItemBinding.itemDesc.setText(dramaInfo.description);
	        // The episode field shows finish_total as plain digits.
	        homeListItemBinding.itemEpisode.setText(String.valueOf(dramaInfo.finish_total));
	        homeListItemBinding.rootView.setOnClickListener(new DramaClickListener(this, dramaInfo, 1));
	        return;
	    }
	}
	
	@Override
	public final int getItemViewType(int position) {
		int viewType;
		// A position of -1 or one past the end yields 0, which creates a full list row.
		if (position != -1 && items.size() > position) {
			viewType = ((DramaInfo) items.get(position)).itemType;
		} else {
			viewType = 0;
		}
	    return viewType;
	}

	@Override
	public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Only a GridLayoutManager already set on the RecyclerView gets the lookup; any other
		// manager is left as it is.
		if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
		    ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new DramaSpanSizeLookup(this));
	    }
	}

}
