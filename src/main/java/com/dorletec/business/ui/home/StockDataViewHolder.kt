package com.dorletec.business.ui.home

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dorletec.business.databinding.HomeStockDataAreaBinding
import com.dorletec.business.util.NavHelper

/**
 * Tapping anywhere in the area opens the storage page, whether it shows data or the error view.
 */
class StockDataViewHolder(viewBinding: HomeStockDataAreaBinding) :
    HomeViewHolder<StockTrendsDataSet, HomeStockDataAreaBinding>(viewBinding) {
    init {
        viewBinding.root.setOnClickListener {
            NavHelper.navigateToUniAppPage(it.context, "pages/storage-manage/main", emptyMap())
        }
    }

    override fun bindData(dataSet: StockTrendsDataSet?) {
        val success = dataSet?.success ?: false
        val data = dataSet?.data ?: emptyList()
        if (success && data.isNotEmpty()) {
            viewBinding.dataList.adapter = BusinessDataAdapter(data)
            viewBinding.dataList.layoutManager =
                GridLayoutManager(viewBinding.root.context, 3)
            toggleDataListVisibility(viewBinding.dataList, View.VISIBLE)
            hideErrorView(viewBinding.errorView)
        } else {
            showErrorView(viewBinding.errorView, success)
            toggleDataListVisibility(viewBinding.dataList, View.GONE)
        }
    }
}
