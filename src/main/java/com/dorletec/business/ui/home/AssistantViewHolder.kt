/*
 * Fills the home screen's smart assistant area with a vertical list of text rows. Each bind
 * installs a fresh LinearLayoutManager and a fresh AssistantItemAdapter over a fixed array of
 * three strings. The data set passed in, even when null, does not change what is shown.
 */
package com.dorletec.business.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorletec.business.R
import com.dorletec.business.databinding.AssistantItemBinding
import com.dorletec.business.databinding.HomeSmartAssistantAreaBinding

class AssistantViewHolder(viewBinding: HomeSmartAssistantAreaBinding) : HomeViewHolder<AssistantDataSet, HomeSmartAssistantAreaBinding>(viewBinding) {

    private class AssistantItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.assistant_item, parent, false)) {
        private val viewBinding = AssistantItemBinding.bind(itemView)

        /**
         * Accepts Any and shows its toString(), so the adapter's strings appear unchanged.
         */
        fun bindData(data: Any) {
            viewBinding.tvItemName.text = data.toString()
        }

    }

    private class AssistantItemAdapter(private val dataList: Array<String>) : RecyclerView.Adapter<AssistantItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssistantItemViewHolder {
            return AssistantItemViewHolder(parent)
        }

        override fun getItemCount() = dataList.size

        override fun onBindViewHolder(holder: AssistantItemViewHolder, position: Int) {
            holder.bindData(dataList[position])
        }
    }

    override fun bindData(dataSet: AssistantDataSet?) {
        viewBinding.assistantList.run {
            // Set on every bind, replacing any earlier layout manager and adapter on the same
            // RecyclerView.
            layoutManager = LinearLayoutManager(viewBinding.root.context)
            adapter = AssistantItemAdapter(arrayOf("未完成实名认证", "未完成实名认证", "未完成实名认证"))
        }
    }
}
