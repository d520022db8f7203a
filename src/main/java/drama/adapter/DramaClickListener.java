/*
 * Forwards a click on a home list row to the adapter's onItemClickListener with the row's drama.
 * The listener is read at click time, so one set after binding still takes effect, and a click
 * does nothing while it is null. Kind is stored, but grid and list rows take the same path.
 */
package drama.adapter;

import android.view.View;

import app.callback.VarargsAction;

import com.elnenix.dayou.drama.model.DramaInfo;

public final class DramaClickListener implements View.OnClickListener {
		
		// 0: grid item, otherwise list item
		public final int kind;
		public final HomeListAdapter adapter;
		public final DramaInfo info;

	    public DramaClickListener(HomeListAdapter adapter, DramaInfo info, int kind) {
	    	this.kind=kind;
	    	this.adapter=adapter;
	        this.info = info;
	    }

	    @Override
	    public final void onClick(View view) {
	    	switch (kind) {
	        case 0:
	        	VarargsAction action1 = adapter.onItemClickListener;
	            if (action1 != null) {
	                action1.invoke(info);
	            }
	        	break;
	        default:
	        	VarargsAction action2 = adapter.onItemClickListener;
	            if (action2 != null) {
	                action2.invoke(info);
	            }
	        	break;
	    	}
	    }
	}
