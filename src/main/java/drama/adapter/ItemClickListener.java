package drama.adapter;

import android.view.View;

import com.elnenix.dayou.drama.model.HomeBannerInfo;

import base.BaseBindingAdapter;

/**
 * The app's list-item click listeners; tag selects the adapter and the listener the item goes to.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object adapter;
    public final Object item;
    public final int tag;

    public ItemClickListener(Object adapter, Object item, int tag) {
        this.adapter = adapter;
        this.item = item;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        switch (tag) {
            case 2:
                // A drama banner of the home page: open the drama by its vid.
                ((HomeBannerAdapter) adapter).listener.onAction(2, new Object[]{((HomeBannerInfo) item).vid});
                break;
            case 1:
            case 3:
            case 4:
            case 5: {
                // An episode of the episode picker (1), a drama card of the home grid (3), a
                // search result (4) or a watch history card (5).
                BaseBindingAdapter list = (BaseBindingAdapter) adapter;
                if (list.onItemClickListener != null) {
                    list.onItemClickListener.invoke(item);
                }
                break;
            }
            default:
                break;
        }
    }
}
