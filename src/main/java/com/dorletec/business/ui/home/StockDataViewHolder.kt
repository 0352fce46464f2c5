/*
 * Fills the home screen's stock area with stock trend data and makes the whole area open the stock
 * management page. The click handler is set once in init. Binding is delegated to bindDataList
 * with the list and error views.
 */
package com.dorletec.business.ui.home

import com.dorletec.business.constants.Constants
import com.dorletec.business.databinding.HomeStockDataAreaBinding
import com.dorletec.business.util.NavHelper

class StockDataViewHolder(viewBinding: HomeStockDataAreaBinding) :
    HomeViewHolder<StockTrendsDataSet, HomeStockDataAreaBinding>(viewBinding) {
    init {
        viewBinding.root.setOnClickListener {
            NavHelper.navigateToUniAppPage(it.context, Constants.UNI_PAGE_STOCK_MANAGE, emptyMap())
        }
    }

    override fun bindData(dataSet: StockTrendsDataSet?) =
        bindDataList(dataSet, viewBinding.dataList, viewBinding.errorView)
}
