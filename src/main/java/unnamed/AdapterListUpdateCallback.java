/*
 * Forwards each reported list change to the matching range notification on a RecyclerView adapter,
 * so the adapter updates exactly the rows that were inserted, removed, moved or changed. Positions
 * and counts are passed through unchanged, so callers must already report them in adapter
 * positions.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public abstract class AdapterListUpdateCallback<T2> extends ItemList.ListUpdateCallback<T2> {

    final RecyclerView.Adapter adapter;

    public AdapterListUpdateCallback(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count) {
        adapter.notifyItemRangeChanged(position, count);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // The payload reaches the adapter's bind step, which allows a partial update instead of a
        // full rebind.
        adapter.notifyItemRangeChanged(position, count, payload);
    }
}
