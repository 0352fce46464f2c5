/*
 * Shows each BusinessData entry in its own BusinessDataItemViewHolder. The item count is the
 * list's size, and each position binds the entry at the same index.
 */
package com.dorletec.business.ui.home

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorletec.business.data.model.BusinessData

/**
 * 经营数据
 */
internal class BusinessDataAdapter(private val dataList: List<BusinessData>) : RecyclerView.Adapter<BusinessDataItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusinessDataItemViewHolder {
        return BusinessDataItemViewHolder(parent)
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: BusinessDataItemViewHolder, position: Int) {
        holder.bindData(dataList[position])
    }
}
