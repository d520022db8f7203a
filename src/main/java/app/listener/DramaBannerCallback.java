/*
 * Turns the drama list delivered by the SDK's drama callback into DramaInfo items and shows them
 * in the member purchase page's banner. onSuccess copies each drama's id, cover, title and
 * description. It then either sets up and starts the banner with a gallery effect and three
 * stacked page transformers, or hides the banner layout when the list is empty. Either way it then
 * starts the page's agreementHelper animator with no practical repeat limit. onError does nothing,
 * so on failure the banner layout keeps whatever visibility it already had.
 */
package app.listener;

import android.view.View;

import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.happycat.guangxidl.R;
import com.youth.banner.Banner;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.youth.banner.transformer.DepthPageTransformer;
import com.youth.banner.transformer.ScaleInTransformer;
import com.elnenix.dayou.drama.model.DramaInfo;
import com.elnenix.dayou.drama.ui.user.MemberPurchaseActivity;

import app.common.BreathAnimator;
import support.FlagChecker;
import drama.adapter.MemberDramaBannerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DramaBannerCallback implements IDPWidgetFactory.DramaCallback {
    /**
     * The page whose binding views, string resources and lifecycle this callback drives; every UI
     * change made here goes through it.
     */
    public final MemberPurchaseActivity activity;

    public DramaBannerCallback(MemberPurchaseActivity memberPurchasePage) {
        this.activity = memberPurchasePage;
    }

    @Override // com.bytedance.sdk.dp.IDPWidgetFactory.DramaCallback
    public final void onError(int code, String message) {
    }

    @Override // com.bytedance.sdk.dp.IDPWidgetFactory.DramaCallback
    public final void onSuccess(List list, Map map) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            DPDrama dPDrama = (DPDrama) it.next();
            DramaInfo dramaInfo = new DramaInfo();
            // The numeric id is stored as text, e.g. id 1024 becomes "1024".
            dramaInfo.vid = String.valueOf(dPDrama.id);
            dramaInfo.cover = dPDrama.coverImage;
            dramaInfo.name = dPDrama.title;
            dramaInfo.description = dPDrama.desc;
            arrayList.add(dramaInfo);
        }
        MemberPurchaseActivity memberPurchasePage = this.activity;
        Banner banner = memberPurchasePage.binding.banner;
        if (arrayList.size() > 0) {
            memberPurchasePage.binding.bannerLayout.setVisibility(View.VISIBLE);
            // The page is registered as lifecycle observer so the banner follows the page's
            // lifecycle.
            banner.addBannerLifecycleObserver(memberPurchasePage);
            banner.setAdapter(new MemberDramaBannerAdapter(arrayList));
            banner.setBannerGalleryEffect(80, 0, 0.7f);
            banner.addPageTransformer(new DepthPageTransformer(0));
            banner.addPageTransformer(new ScaleInTransformer(0.7f));
            banner.addPageTransformer(new AlphaPageTransformer(0.6f));
            banner.addOnPageChangeListener(new FlagChecker(12, memberPurchasePage, arrayList));
            // Title and description start from the first item, before any page change has
            // happened.
            memberPurchasePage.binding.dramaTitle.setText(memberPurchasePage.getString(R.string.book_title, ((DramaInfo) arrayList.get(0)).name));
            memberPurchasePage.binding.dramaDesc.setText(((DramaInfo) arrayList.get(0)).description);
            banner.start();
        } else {
            // INVISIBLE keeps the layout's space in the screen, unlike GONE.
            memberPurchasePage.binding.bannerLayout.setVisibility(View.INVISIBLE);
        }
        BreathAnimator breathAnimator = memberPurchasePage.agreementHelper;
        // A repeat limit of Integer.MAX_VALUE makes the animation run on for good; it starts
        // whether or not the list was empty.
        breathAnimator.repeatLimit = Integer.MAX_VALUE;
        breathAnimator.start();
    }
}
