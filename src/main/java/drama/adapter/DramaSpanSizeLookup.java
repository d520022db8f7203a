package drama.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

public final class DramaSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
		
		public final HomeListAdapter adapter;

	    public DramaSpanSizeLookup(HomeListAdapter adapter) {
	        this.adapter = adapter;
	    }

	    // grid items take one span, all other items the full row
	    @Override
	    public final int getSpanSize(int position) {
	        if (adapter.getItemViewType(position) == 3) {
	            return 1;
	        }
	        // 3 fills a row only if the GridLayoutManager has three spans; then three grid items
	        // share a row.
	        return 3;
	    }
	}
