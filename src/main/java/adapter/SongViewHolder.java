package adapter;

import androidx.appcompat.widget.n3_2;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of SongQueue; queue is the adapter the row belongs to.
 */
public final class SongViewHolder extends RecyclerView.ViewHolder {
    public final SongQueue queue;
    public final n3_2 binding;

    public SongViewHolder(SongQueue queue, n3_2 binding) {
        super(binding.root);
        this.queue = queue;
        this.binding = binding;
    }
}
