/*
 * Shows message items as single text rows, where tapping a row opens a message detail screen. The
 * adapter passes the item at each position to its holder. The holder writes the title and sets a
 * click listener that navigates through NavHelper, giving the item id as a string along with fixed
 * label and type arguments.
 */
package com.dorletec.business.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorletec.business.R
import com.dorletec.business.data.message.MessageItem
import com.dorletec.business.ui.message.MessageDetailFragment
import com.dorletec.business.util.NavHelper

class NotificationAdapter(private val dataList: List<MessageItem>) :
    RecyclerView.Adapter<NotificationAdapter.VH>() {

    class VH(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.main_notification_item,
            parent,
            false
        )
    ) {
        /**
         * The root of the inflated layout must itself be a TextView, or this cast throws when the
         * holder is created.
         */
        private val tvMessage = itemView as TextView

        fun bindData(item: MessageItem) {
            tvMessage.text = item.title
            // The listener is replaced on every bind, so a recycled row always navigates for the
            // item it currently shows.
            itemView.setOnClickListener {
                NavHelper.navigateToDestination(
                    it.context,
                    MessageDetailFragment::class.java,
                    MessageDetailFragment.buildArguments(
                        item.id.toString(),
                        "通知公告",
                        "2"
                    )
                )
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bindData(dataList[position])
    }
}
