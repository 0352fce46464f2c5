package com.dorletec.business.ui.manage

/**
 * Callbacks for drag and swipe gestures. The backing data must already reflect the change when the
 * matching notify call is made, or rows will bind the wrong items.
 */
interface ItemTouchHelperAdapter {
    /**
     * Called when an item has been dragged far enough to trigger a move. This is called every time
     * an item is shifted, and **not** at the end of a "drop" event.
     *<br></br>
     * Implementations should call [androidx.recyclerview.widget.RecyclerView.Adapter.notifyItemMoved]
     * after adjusting the underlying data to reflect this move.
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition The resolved position of the moved item.
     *
     * @see androidx.recyclerview.widget.RecyclerView.ViewHolder.getAdapterPosition
     * @see androidx.recyclerview.widget.RecyclerView.Adapter.notifyItemMoved
     */
    fun onItemMove(fromPosition: Int, toPosition: Int)

    /**
     * Called when an item has been dismissed by a swipe.<br></br>
     * Implementations should call [androidx.recyclerview.widget.RecyclerView.Adapter.notifyItemRemoved]
     * after adjusting the underlying data to reflect this removal.
     * @param position The position of the item dismissed.
     *
     * @see androidx.recyclerview.widget.RecyclerView.ViewHolder.getAdapterPosition
     * @see androidx.recyclerview.widget.RecyclerView.Adapter.notifyItemRemoved
     */
    fun onItemDismiss(position: Int)
}
