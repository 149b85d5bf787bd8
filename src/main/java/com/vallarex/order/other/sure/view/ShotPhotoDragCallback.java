/*
 * Drives an ItemTouchHelper over the frame list of ShotVideoPhotoView: a long-press drag starts
 * only while dragEnabled is set, only view type 0 tiles may move or take a drop, and each hop of a
 * drag reorders the adapter's getAnswers2 list in place before telling the adapter about the move.
 */
package com.vallarex.order.other.sure.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

/**
 * Reorders the captured frames by dragging a tile onto another; the trailing add tile does not
 * move. Dragging is off until there are two frames.
 */
public class ShotPhotoDragCallback extends ItemTouchHelper.Callback {
    private final ShotVideoPhotoView.ShotPhotoAdapter adapter;
    /**
     * False until setDragEnabled(true) is called, so by default a long press starts no drag.
     */
    private boolean dragEnabled;

    public ShotPhotoDragCallback(ShotVideoPhotoView.ShotPhotoAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Tiles of any other view type get no movement flags, so they can't be picked up.
        if (viewHolder.getItemViewType() != 0) {
            return 0;
        }
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        // Refusing a drop onto a tile of another view type keeps every dragged frame ahead of that
        // tile.
        if (to.getItemViewType() != 0) {
            return false;
        }
        int fromPos = from.getAdapterPosition();
        int toPos = to.getAdapterPosition();
        // Rotating only the span between the two positions moves one element and shifts the others
        // in it by one: from 1 to 3, [a1, a2, a3] rotated by -1 becomes [a2, a3, a1].
        Collections.rotate(adapter.getAnswers2().subList(Math.min(fromPos, toPos), Math.max(fromPos, toPos) + 1),
                fromPos < toPos ? -1 : 1);
        adapter.notifyItemMoved(fromPos, toPos);
        return true;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Captions are numbered by position, so they are bound again once the drag ends.
        adapter.notifyDataSetChanged();
    }

    /**
     * getMovementFlags allows no swipe direction, so there is nothing to handle here.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
