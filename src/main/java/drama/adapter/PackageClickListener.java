package drama.adapter;

import android.view.View;

/**
 * A package cell of the member lists: selects it and hands its ConfigInfo to the adapter's listener.
 */
public final class PackageClickListener implements View.OnClickListener {
    public final EpisodeOrMemberAdapter adapter;
    public final int position;
    public final Object item;

    public PackageClickListener(EpisodeOrMemberAdapter adapter, int position, Object item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.invoke(item);
        }
    }
}
