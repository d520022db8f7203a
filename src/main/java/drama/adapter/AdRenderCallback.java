/*
 * Receives the result of rendering an advertisement for a list row. A failure is logged, and a
 * rendered view replaces whatever the row's container held.
 */
package drama.adapter;

import android.util.Log;
import android.view.View;

import ad.AdRenderListener;

import databinding.AdItemBinding;

import network.util.LogUtil;

public final class AdRenderCallback extends AdRenderListener {
	public final AdItemBinding holder;

	public AdRenderCallback(AdItemBinding ad) {
		this.holder = ad;
	}

	@Override
	public final void onRenderFail(View view, String err, int errCode) {
		LogUtil.log(Log.WARN, errCode + "," + err);
	}

	// show the rendered ad view in the item container
	@Override
	public final void onRenderSuccess(View view, float param, float p2) {
	    // Clearing first keeps a recycled row from holding two ad views.
	    holder.itemContainer.removeAllViews();
	    holder.itemContainer.addView(view);
	}
}
