/*
 * super gets binding.root, the view that RecyclerView recycles, while binding keeps typed access
 * to the row's children and queue links the row to its adapter.
 */
package adapter;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemSongBinding;

/**
 * A row of SongQueue; queue is the adapter the row belongs to.
 */
public final class SongViewHolder extends RecyclerView.ViewHolder {
    public final SongQueue queue;
    public final ItemSongBinding binding;

    public SongViewHolder(SongQueue queue, ItemSongBinding binding) {
        super(binding.root);
        this.queue = queue;
        this.binding = binding;
    }
}
