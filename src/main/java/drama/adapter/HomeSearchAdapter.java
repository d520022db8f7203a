/*
 * Shows search results as list rows with cover, title, description and finished-episode count,
 * using one layout for every view type. Each row's click goes to ItemClickListener with the
 * adapter, the drama and code 4. Every item must be a DramaInfo.
 */
package drama.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;
import com.elnenix.dayou.drama.component.NiceImageView;
import com.elnenix.dayou.drama.model.DramaInfo;

import databinding.SearchItemBinding;

import app.common.ImageLoader;

import base.BaseBindingAdapter;

public final class HomeSearchAdapter extends BaseBindingAdapter {

	public HomeSearchAdapter() {
	     super();
	}

	@Override
	public final ViewBinding onCreateViewBinding(int viewType, ViewGroup viewGroup) {
		ViewBinding viewBinding = null;
		// The view type is ignored, since all results share one layout.
		View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_search_item, viewGroup, false);
    	// i2 follows each of the five lookups, so the exception names the first view the layout
    	// lacks; for example, R.id.item_title when only the title is absent.
    	int i2 = R.id.episodeLayout;
    	LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, i2);
    	if (linearLayout != null) {
    		i2 = R.id.item_desc;
    		TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i2);
    		if (textView != null) {
    			i2 = R.id.item_episode;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i2);
                if (textView2 != null) {
                	i2 = R.id.item_img; 
                    NiceImageView niceImageView = (NiceImageView) ViewBindings.findChildViewById(inflate, i2);
                    if (niceImageView != null) {
                    	i2 = R.id.item_title; 
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, i2);
                        if (textView3 != null) {
                        	viewBinding = new SearchItemBinding((RelativeLayout) inflate, textView, textView2, niceImageView, textView3);
                        }
                    }
                }
    		}
        }
        // viewBinding is set only after all five views are found, so null here means a lookup
        // failed.
        if(viewBinding==null) throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
        
		return viewBinding;
	}
	
	@Override
	public final void onBindViewBinding(ViewBinding viewBinding, Object itemObj, int position) {
	    DramaInfo dramaInfo = (DramaInfo) itemObj;
	    SearchItemBinding SearchItemBinding = (SearchItemBinding) viewBinding;
        ImageLoader.load(this.context, SearchItemBinding.itemImg, dramaInfo.cover);
        SearchItemBinding.itemTitle.setText(dramaInfo.name);
        SearchItemBinding.itemDesc.setText(dramaInfo.description);
        // finish_total is shown as plain digits; for example, 36 becomes "36".
        SearchItemBinding.itemEpisode.setText(String.valueOf(dramaInfo.finish_total));
        SearchItemBinding.rootView.setOnClickListener(new ItemClickListener(this, dramaInfo, 4));
	}
}
