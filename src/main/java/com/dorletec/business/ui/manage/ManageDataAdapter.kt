/*
 * Lists module items, each with one action button, and lets the user reorder rows by dragging. The
 * show flag picks the holder type for every row: a delete icon or an add icon. Holders report only
 * their adapter position, and the adapter maps that position to the item and calls
 * onActionListener.
 */
package com.dorletec.business.ui.manage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorletec.business.R
import com.dorletec.business.data.model.ModuleItem
import com.dorletec.business.databinding.ManageDataItemBinding
import java.util.Collections

class ManageDataAdapter(
    private val dataList: List<ModuleItem>,
    private val show: Boolean,
    private val onActionListener: (ModuleItem) -> Unit
) :
    RecyclerView.Adapter<ManageDataAdapter.ManageDataItemViewHolder>(), ItemTouchHelperAdapter {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ManageDataItemViewHolder {
        // The show flag is fixed for the adapter's lifetime and viewType is ignored, so all rows
        // share one holder class.
        return if (show) {
            ShowItemViewHolder(parent) { position ->
                onActionListener(dataList[position])
            }
        } else {
            OtherItemViewHolder(parent) { position ->
                onActionListener(dataList[position])
            }
        }
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ManageDataItemViewHolder, position: Int) {
        holder.bindData(dataList[position])
    }

    /**
     * Adjacent swaps shift the item one step at a time. For example, [A,B,C,D] moved from 1 to 3
     * swaps (1,2) and then (2,3), giving [A,C,D,B]. dataList is typed read-only but is written
     * here, so the list passed in must be mutable at runtime.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(dataList, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(dataList, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemDismiss(position: Int) {
    }

    abstract class ManageDataItemViewHolder(
        parent: ViewGroup,
        onActionClicked: (Int) -> Unit
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.manage_data_item, parent, false)
    ) {
        /**
         * The binding is created over the inflated itemView so subclasses can set the name and
         * icon without their own lookups.
         */
        val viewBinding = ManageDataItemBinding.bind(itemView)

        abstract fun bindData(data: ModuleItem)

        init {
            viewBinding.btnAction.setOnClickListener {
                // During removal or layout changes a holder can have no position, so the click is
                // dropped rather than indexing dataList with -1.
                if (adapterPosition != RecyclerView.NO_POSITION) onActionClicked(adapterPosition)
            }
        }
    }

    private class ShowItemViewHolder : ManageDataItemViewHolder {
        constructor(parent: ViewGroup, onActionClicked: (Int) -> Unit) : super(
            parent,
            onActionClicked
        )

        override fun bindData(data: ModuleItem) {
            viewBinding.tvItemName.text = data.name
            viewBinding.btnAction.setImageResource(R.drawable.ic_delete_14dp)
        }
    }

    private class OtherItemViewHolder(
        parent: ViewGroup,
        onActionClicked: (Int) -> Unit
    ) : ManageDataItemViewHolder(parent, onActionClicked) {
        override fun bindData(data: ModuleItem) {
            viewBinding.tvItemName.text = data.name
            viewBinding.btnAction.setImageResource(R.drawable.ic_add_14dp)
        }
    }

}
