package com.dorletec.business.ui.home

import com.dorletec.business.constants.Constants
import com.dorletec.business.databinding.HomeCapitalCenterAreaBinding
import com.dorletec.business.util.NavHelper

/**
 * Tapping anywhere in the area opens the capital page, whether it shows data or the error view.
 */
class CapitalCenterDataViewHolder(viewBinding: HomeCapitalCenterAreaBinding) :
    HomeViewHolder<CapitalCenterDataSet, HomeCapitalCenterAreaBinding>(viewBinding) {
    init {
        viewBinding.root.setOnClickListener {
            NavHelper.navigateToUniAppPage(it.context, Constants.UNI_PAGE_CAPITAL_MANAGE, emptyMap())
        }
    }

    override fun bindData(dataSet: CapitalCenterDataSet?) =
        bindDataList(dataSet, viewBinding.dataList, viewBinding.errorView)
}
