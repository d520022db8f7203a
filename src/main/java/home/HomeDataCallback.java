/*
 * Handles the first page of the home list, the last step of a home refresh started by
 * HomeRefreshCallback. It ends the refresh and shows or hides the banner and recommend sections,
 * using the lists that the home reply stored on the fragment. It then fills the list, adds any ads
 * already loaded and hides the loading view.
 */
package home;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.callback.ApiCallback;

import com.happycat.guangxidl.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.transformer.ScaleInTransformer;
import com.elnenix.dayou.drama.model.CommonResp;
import com.elnenix.dayou.drama.model.DramaInfo;
import com.elnenix.dayou.drama.model.HomeBannerInfo;
import com.elnenix.dayou.drama.model.HomeRecommendInfo;

import drama.adapter.HomeBannerAdapter;

import json.JsonUtils;

import transformer.BannerPageTransformer;
import json.JsonText;

public final class HomeDataCallback implements ApiCallback {
    public final HomeRecommendFragment fragment;

    public HomeDataCallback(HomeRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(CommonResp response) {
        if (!fragment.isViewCreated) return;
        fragment.binding.refreshLayout.finishRefresh();
        var pages = JsonUtils.fromJson(CommonResp.PageInfo.class, response.getData());
        var items = JsonText.parseList(DramaInfo.class, pages.getList());
        SmartRefreshLayout refreshLayout = fragment.binding.refreshLayout;
        boolean hasMore = pages.hasMore();
        refreshLayout.setEnableLoadMore(hasMore);
        // The banner binding keeps the Banner view in its value field.
        var bannerView = (Banner) fragment.binding.bannerView.value;
        // An empty banner list hides the banner instead of starting an empty carousel.
        if (fragment.bannerList.size() > 0) {
            bannerView.setVisibility(View.VISIBLE);
            // ad banners are left out when the session is ad-free
            for (var i = 0; i < fragment.bannerList.size(); i++) {
                var each = (HomeBannerInfo) fragment.bannerList.get(i);
                if (each.isAD() && fragment.settings.isAdFree()) {
                    fragment.bannerList.remove(each);
                    // Stepping i back keeps the loop on the element that moved into the removed
                    // slot; for [ad, ad, drama], both ads are removed and the drama is still
                    // checked.
                    i--;
                }
            }
            // The adapter gets the filtered list, and banner clicks go to a DramaClickHandler of
            // type 2.
            bannerView.addBannerLifecycleObserver(fragment).setAdapter(new HomeBannerAdapter(fragment.bannerList, new DramaClickHandler(fragment, 2))).setBannerGalleryEffect(20, 0).addPageTransformer(new BannerPageTransformer()).addPageTransformer(new ScaleInTransformer()).setIndicator(new RectangleIndicator(fragment.context)).setIndicatorWidth(30, 30).setIndicatorNormalColor(ContextCompat.getColor(fragment.context, R.color.indicatorNormalColor)).setIndicatorSelectedColor(ContextCompat.getColor(fragment.context, R.color.indicatorSelectColor)).start();
        } else {
            bannerView.setVisibility(View.GONE);
        }
        View recommendView = fragment.binding.recommendView;
        if (fragment.recommendList.size() > 0) {
            // Only the first recommend group is shown; its video_list fills the three-column grid.
            var dramaInfo = (HomeRecommendInfo) fragment.recommendList.get(0);
            recommendView.setVisibility(View.VISIBLE);
            fragment.recommendAdapter.setItems(dramaInfo.video_list);
        } else {
            recommendView.setVisibility(View.GONE);
        }
        // Items are set before insertAds, which needs a non-empty adapter before it can place ads.
        fragment.listAdapter.setItems(items);
        HomeRecommendFragment.insertAds(fragment);
        fragment.binding.loadingView.hide();
    }

    @Override
    public final void onError(String error) {
        // On failure the refresh and loading views are stopped, and the banner, recommend and list
        // contents are left as before.
        if (!fragment.isViewCreated) return;
        fragment.binding.refreshLayout.finishRefresh();
        fragment.binding.loadingView.hide();
    }
}
