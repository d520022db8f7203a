/*
 * Feeds a looping banner with advertisement and drama slides, and each HomeBannerInfo picks its
 * own layout through getItemViewType. onCreateHolder inflates the layout for the type and stores
 * the parent's context. onBindView uses that context to load covers, so a holder must be created
 * before any bind. Ad slides show only a cover and get a ViewClickListener; drama slides show
 * cover, title and description and get an ItemClickListener with code 2.
 */
package drama.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;
import com.youth.banner.adapter.BannerAdapter;
import com.elnenix.dayou.drama.component.NiceImageView;
import com.elnenix.dayou.drama.model.HomeBannerInfo;

import databinding.AdBannerItemBinding;
import databinding.DramaBannerItemBinding;

import home.DramaClickHandler;

import app.common.ImageLoader;

import base.BindingViewHolder;

import java.util.List;
import app.listener.ViewClickListener;

public final class HomeBannerAdapter extends BannerAdapter {
    /**
     * Set in onCreateHolder from the parent view, and null until the first holder is created.
     */
    public Context context;
    public final DramaClickHandler listener;

    public HomeBannerAdapter(List list, DramaClickHandler listener) {
        super(list);
        this.listener = listener;
    }

    // 2: advertisement banner, 1: drama banner
    @Override
    public final int getItemViewType(int position) {
        // getRealPosition maps the banner's position back to an index into mDatas before the item
        // is read.
        return ((HomeBannerInfo) this.mDatas.get(getRealPosition(position))).isAD() ? 2 : 1;
    }

    @Override
    public final void onBindView(Object holder, Object data, int position, int size) {
        BindingViewHolder viewHolder = (BindingViewHolder) holder;
        HomeBannerInfo homeBannerInfo = (HomeBannerInfo) data;
        ViewBinding viewBinding = viewHolder.binding;
        // Branches on the binding made in onCreateHolder rather than re-reading isAD, so the
        // fields used always match the inflated layout.
        if (viewBinding instanceof AdBannerItemBinding) {
            AdBannerItemBinding adBannerItemBinding = (AdBannerItemBinding) viewBinding;
            ImageView imageView = adBannerItemBinding.itemImg;
            ImageLoader.load(this.context, imageView, homeBannerInfo.cover);
            // Ad banners keep the title's space but show no text.
            adBannerItemBinding.itemTitle.setVisibility(View.INVISIBLE);
            // ViewClickListener receives code 1 and this adapter.
            adBannerItemBinding.rootView.setOnClickListener(new ViewClickListener(1, this));
            return;
        }
        DramaBannerItemBinding dramaBannerItemBinding = (DramaBannerItemBinding) viewBinding;
        NiceImageView niceImageView = dramaBannerItemBinding.itemImg;
        ImageLoader.load(this.context, niceImageView, homeBannerInfo.cover);
        TextView textView = dramaBannerItemBinding.itemTitle;
        textView.setVisibility(View.VISIBLE);
        textView.setText(homeBannerInfo.title);
        dramaBannerItemBinding.itemDesc.setText(homeBannerInfo.description);
        // Code 2 and the banner info go to ItemClickListener.
        dramaBannerItemBinding.rootView.setOnClickListener(new ItemClickListener(this, homeBannerInfo, 2));
    }

    @Override
    public final Object onCreateHolder(ViewGroup viewGroup, int viewType) {
        this.context = viewGroup.getContext();
        View inflate;
        int id2;
        BindingViewHolder bindingViewHolder;
        // Type 2 comes from isAD; any other type builds the drama layout.
        if (viewType == 2) {
            inflate = LayoutInflater.from(this.context).inflate(R.layout.item_home_banner_ad, viewGroup, false);
            // id2 tracks the view being looked up, so the exception names the first one missing.
            id2 = R.id.item_img;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.item_img);
            if (imageView != null) {
                id2 = R.id.item_title;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.item_title);
                if (textView != null) {
                    bindingViewHolder = new BindingViewHolder(new AdBannerItemBinding((FrameLayout) inflate, imageView, textView));
                    return bindingViewHolder;
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id2)));
        }
        inflate = LayoutInflater.from(this.context).inflate(R.layout.item_home_banner_drama, viewGroup, false);
        id2 = R.id.item_desc;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.item_desc);
        if (textView != null) {
            id2 = R.id.item_img;
            NiceImageView niceImageView = (NiceImageView) ViewBindings.findChildViewById(inflate, R.id.item_img);
            if (niceImageView != null) {
                // item_imgLayout must exist in the layout but only serves as a presence check; the
                // binding takes the desc, image and title views.
                id2 = R.id.item_imgLayout;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.item_imgLayout);
                if (constraintLayout != null) {
                    id2 = R.id.item_title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.item_title);
                    if (textView2 != null) {
                        bindingViewHolder = new BindingViewHolder(new DramaBannerItemBinding((RelativeLayout) inflate, textView, niceImageView, textView2));
                        return bindingViewHolder;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id2)));
    }
}
