package transformer;

import android.view.View;

import com.youth.banner.transformer.BasePageTransformer;

/**
 * Fades the home banner's side pages: full alpha in the centre, 0.6 one page away.
 */
public final class BannerPageTransformer extends BasePageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1.0F - 0.4F * Math.min(1.0F, Math.abs(position)));
    }
}
