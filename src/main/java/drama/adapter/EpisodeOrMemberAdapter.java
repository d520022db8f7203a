/*
 * Shows one of two selectable lists, chosen by kind: the episode numbers of a drama, each with a
 * VIP lock badge, or member purchase packages with price, description and a tag image.
 * selectedPosition drives the highlight in both lists. Episodes compare it as a 1-based episode
 * number and packages as a 0-based row index. Episode rows get an ItemClickListener with code 1,
 * and package rows get a PackageClickListener with their row position.
 */
package drama.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;
import com.elnenix.dayou.drama.model.ConfigInfo;
import com.elnenix.dayou.drama.model.DramaEpisodeInfo;

import databinding.EpisodeItemBinding;
import databinding.MemberPurchaseItemBinding;

import base.BaseBindingAdapter;

public final class EpisodeOrMemberAdapter extends BaseBindingAdapter {
    /**
     * It starts at 0, so an episode list highlights no row while a package list highlights its
     * first row.
     */
    public int selectedPosition = 0;
    // 0: drama episodes, otherwise member purchase options
    public final int kind;

    public EpisodeOrMemberAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Returns null on an empty list. Otherwise it casts the selected row to ConfigInfo, so it
     * suits only the package kind and needs selectedPosition to be below the item count.
     */
    public final ConfigInfo getSelectedItem() {
        return getItemCount() > 0 ? (ConfigInfo) items.get(selectedPosition): null;
    }

    @Override
    public final ViewBinding onCreateViewBinding(int viewType, ViewGroup viewGroup) {
        // The view type is not consulted; kind alone picks the layout.
        switch (kind) {

        case 0: {
        		View inflate = LayoutInflater.from(context).inflate(R.layout.item_drama_episode, viewGroup, false);
            	// id follows each lookup, so the exception names the first absent view; for
            	// example, a layout without item_tv throws with R.id.item_tv's resource name.
            	int id = R.id.item_lock;
            	ImageView lock = ViewBindings.findChildViewById(inflate, id);
            	if(lock!=null) {
            		id = R.id.item_tv;
            		TextView tv = ViewBindings.findChildViewById(inflate, id);
            		if(tv!=null) {
            			return new EpisodeItemBinding((ConstraintLayout)inflate, lock, tv);	
            		}
            	}
            	throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        }
        default: {
        		View inflate = LayoutInflater.from(context).inflate(R.layout.item_member_purchase, viewGroup, false);
                // The same chain of lookups applies here: all six views must exist, and id ends on
                // the one that was missing.
                int id = R.id.item_body;
                LinearLayout body = ViewBindings.findChildViewById(inflate, id);
                if(body!=null) {
                	id = R.id.item_desc;
                    TextView desc = ViewBindings.findChildViewById(inflate, id);
                    if(desc!=null) {
                    	id = R.id.item_price;
                        TextView price = ViewBindings.findChildViewById(inflate, id);
                        if(price!=null) {
                        	id = R.id.item_rmb;
                            TextView rmb = ViewBindings.findChildViewById(inflate, id);
                            if(rmb!=null) {
                            	id = R.id.item_tag;
                                ImageView tag = ViewBindings.findChildViewById(inflate, id);
                                if(tag!=null) {
                                	id = R.id.item_title;
                                    TextView title = ViewBindings.findChildViewById(inflate, id);
                                    if(title!=null) {
                                    	return new MemberPurchaseItemBinding((FrameLayout) inflate,
                                                body,
                                                desc,
                                                price,
                                                rmb,
                                                tag,
                                                title);	
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        }
        }
    }

    @Override
    public final void onBindViewBinding(ViewBinding viewBinding, Object itemObj, int position) {
    	switch (kind) {
        case 0:
        	DramaEpisodeInfo dramaEpisodeInfo = (DramaEpisodeInfo) itemObj;
    	    EpisodeItemBinding episodeItemBinding = (EpisodeItemBinding) viewBinding;
    	    // Shows the episode's own number, not the row position.
    	    episodeItemBinding.itemTv.setText(String.valueOf(dramaEpisodeInfo.getEpisode_num()));
    	    // selectedPosition holds a 1-based episode number
    	    if (selectedPosition - 1 == position) {
    	        // For example, selectedPosition 3 highlights index 2, the third row.
    	        episodeItemBinding.itemTv.setBackgroundResource(R.drawable.shape_series_selected);
    	    } else {
    	        episodeItemBinding.itemTv.setBackgroundResource(R.drawable.shape_series_normal);
    	    }
    	    // The lock shows only for VIP episodes that are not yet unlocked.
    	    if (dramaEpisodeInfo.isVip()) {
    	        if (dramaEpisodeInfo.isUnlocked()) {
    	            episodeItemBinding.itemLock.setVisibility(View.GONE);
    	        } else {
    	            episodeItemBinding.itemLock.setVisibility(View.VISIBLE);
    	            episodeItemBinding.itemLock.setImageResource(R.drawable.icon_vip);
    	        }
    	    } else {
    	        // Every branch sets the visibility, so a recycled row never keeps a lock shown for
    	        // an earlier episode.
    	        episodeItemBinding.itemLock.setVisibility(View.GONE);
    	    }
    	    // Code 1 goes to ItemClickListener together with the episode.
    	    episodeItemBinding.rootView.setOnClickListener(new ItemClickListener(this, dramaEpisodeInfo, 1));
    	    break;
        default:
        	ConfigInfo configInfo = (ConfigInfo) itemObj;
        	MemberPurchaseItemBinding memberPurchaseItemBinding = (MemberPurchaseItemBinding) viewBinding;
        	// The price starts as the raw value string; the first label branch may overwrite it.
        	memberPurchaseItemBinding.itemTitle.setText(configInfo.getLabel());
            memberPurchaseItemBinding.itemPrice.setText(configInfo.getValue());
            memberPurchaseItemBinding.itemDesc.setText(configInfo.getText());
            // An exact match on the label picks the tag image, and any other label falls to the
            // INVISIBLE branch.
            if (configInfo.getLabel().equals("限时体验")) {
            	memberPurchaseItemBinding.itemTag.setVisibility(View.VISIBLE);
                memberPurchaseItemBinding.itemTag.setImageResource(R.drawable.member_tag1);
                // Throws NumberFormatException if the value is not numeric text, so a package with
                // this label needs a numeric value.
                double d = Double.parseDouble(configInfo.getValue());
                TextView textView3 = memberPurchaseItemBinding.itemPrice;
                String value = configInfo.getValue();
                // For example, "0.00" parses to 0.0 and shows "0" with the rmb_sign string, while
                // "9.9" shows "9.9" with the rmb string.
                if (d == 0.0d) {
                    value = "0";
                }
                textView3.setText(value);
                TextView textView4 = memberPurchaseItemBinding.itemRmb;
                int i2 = R.string.rmb;
                if (d == 0.0d) {
                    i2 = R.string.rmb_sign;
                }
                textView4.setText(i2);
            } else if (configInfo.getLabel().equals("永久会员")) {
            	memberPurchaseItemBinding.itemTag.setVisibility(View.VISIBLE);
                memberPurchaseItemBinding.itemTag.setImageResource(R.drawable.member_tag2);
            } else {
            	// INVISIBLE, so the tag keeps its space and cards line up.
            	memberPurchaseItemBinding.itemTag.setVisibility(View.INVISIBLE);
            }
            // Here selectedPosition is compared as a 0-based index, unlike the episode branch; for
            // example, 0 highlights the first package.
            if (position == selectedPosition) {
            	memberPurchaseItemBinding.itemBody.setBackgroundResource(R.drawable.shape_price_bg_selected);
            	memberPurchaseItemBinding.itemPrice.setTextColor(ContextCompat.getColor(context, R.color.member_price_color));
            	memberPurchaseItemBinding.itemRmb.setTextColor(ContextCompat.getColor(context, R.color.member_price_color));
            } else {
            	memberPurchaseItemBinding.itemBody.setBackgroundResource(R.drawable.shape_price_bg_normal);
            	memberPurchaseItemBinding.itemPrice.setTextColor(ContextCompat.getColor(context, R.color.member_price_color));
            	memberPurchaseItemBinding.itemRmb.setTextColor(ContextCompat.getColor(context, R.color.member_price_color));
            }
            // The row position captured at bind time travels with the package.
            memberPurchaseItemBinding.rootView.setOnClickListener(new PackageClickListener(this, position, configInfo));
        	break;
    	}	
    }

}
