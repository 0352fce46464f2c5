/*
 * Lists merchants as single-line rows built from the platform's simple_list_item_1 layout and
 * reports a tapped merchant to onMerchantSelected. The view holder only knows positions. The
 * lambda created in onCreateViewHolder maps the clicked position back into merchants, so the list
 * given to the constructor must match what the adapter shows.
 */
package com.dorletec.business.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorletec.login.data.model.MerchantInfo

class MerchantListAdapter(private val merchants: List<MerchantInfo>,
                          private val onMerchantSelected: (MerchantInfo) -> Unit) : RecyclerView.Adapter<MerchantListAdapter.MerchantItemViewHolder>() {

    class MerchantItemViewHolder(parent: ViewGroup, private val onItemClicked: (Int) -> Unit) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
    ) {
        /**
         * The cast holds because that layout's root view is itself a TextView.
         */
        private val tvMerchantName: TextView = itemView as TextView

        init {
            itemView.setOnClickListener {
                onItemClicked(adapterPosition)
            }
        }

        fun bindData(merchantInfo: MerchantInfo?) {
            tvMerchantName.setTextColor(Color.WHITE)
            tvMerchantName.text = merchantInfo?.merchantName
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MerchantItemViewHolder {
        return MerchantItemViewHolder(parent) {
            // The merchant is looked up by the holder's position at click time, not at bind time.
            onMerchantSelected.invoke(merchants[it])
        }
    }

    override fun getItemCount() = merchants.size

    override fun onBindViewHolder(holder: MerchantItemViewHolder, position: Int) {
        holder.bindData(merchants[position])
    }
}
