/*
 * Receives the home screen's native express ads, stores them on the fragment and asks it to add
 * them to the list; load errors are ignored.
 */
package home;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public final class HomeAdLoadCallback implements TTAdNative.NativeExpressAdListener {
    public final HomeRecommendFragment fragment;

    public HomeAdLoadCallback(HomeRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(int code, String msg) {}

    @Override
    public final void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.size() == 0) {
            return;
        }
        // If the list is still empty, insertAds does nothing here, and HomeDataCallback inserts
        // these ads after it fills the list.
        fragment.adList = ads;
        HomeRecommendFragment.insertAds(fragment);
    }
}
