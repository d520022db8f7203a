package base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.callback.VarargsAction;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over items whose rows are view bindings. Rows call onItemClickListener with the
 * tapped item.
 */
public abstract class BaseBindingAdapter extends RecyclerView.Adapter<BindingViewHolder> {
    /**
     * The list's context, set when the first row is created.
     */
    public Context context;
    public List items = new ArrayList();
    public VarargsAction onItemClickListener;

    public abstract ViewBinding onCreateViewBinding(int viewType, ViewGroup parent);

    public abstract void onBindViewBinding(ViewBinding binding, Object item, int position);

    /**
     * Replaces the items with a copy of list.
     */
    public final void setItems(List list) {
        items = new ArrayList(list);
        notifyDataSetChanged();
    }

    /**
     * Inserts list at position; an insertion past the end of the list is left out.
     */
    public final void insertItems(List list, int position) {
        if (position > items.size()) {
            return;
        }
        items.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public final BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new BindingViewHolder(onCreateViewBinding(viewType, parent));
    }

    @Override
    public final void onBindViewHolder(BindingViewHolder holder, int position) {
        onBindViewBinding(holder.binding, items.get(position), position);
    }
}
