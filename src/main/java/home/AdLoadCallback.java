/*
 * Receives native express ads for a drama list screen, keeps them on the fragment so they can be
 * destroyed later, and adds each ad to the list as its own item.
 */
package home;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.elnenix.dayou.drama.model.DramaInfo;

import java.util.ArrayList;
import java.util.List;

public final class AdLoadCallback implements TTAdNative.NativeExpressAdListener {
    public final DramaListFragment fragment;

    public AdLoadCallback(DramaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(int code, String msg) {}

    @Override
    public final void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A failed or empty load leaves any earlier ads and the list as they are.
        if (ads == null || ads.size() == 0) {
            return;
        }
        fragment.adList = ads;
        // Ads are added only once the list has items; with three ads, 3 + 4 * i gives indexes 3, 7
        // and 11, because each insert shifts the later rows down by one.
        if (ads.size() > 0 && fragment.adapter.getItemCount() > 0) {
            for (var i = 0; i < fragment.adList.size(); i++) {
                ArrayList list = new ArrayList<>();
                list.add(new DramaInfo((TTNativeExpressAd) fragment.adList.get(i)));
                // one ad after every three items
                fragment.adapter.insertItems(list, 3 + 4 * i);
            }
        }
    }
}
