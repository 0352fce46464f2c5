/*
 * Shows business figures for a date range. Selecting a tab turns the tab's position into a start
 * and end time for the home view model's query, and bindData shows the set that comes back.
 * Reselecting the current tab sends no query.
 */
package com.dorletec.business.ui.home

import com.dorletec.business.databinding.HomeBusinessDataAreaBinding
import com.dorletec.business.util.NavHelper
import com.google.android.material.tabs.TabLayout
import java.util.Calendar
import java.util.Date

/**
 * Business data: a tab per date range asks the home view model for that range; the edit button
 * opens the manage data screen.
 */
class BusinessViewHolder(viewBinding: HomeBusinessDataAreaBinding) :
    HomeViewHolder<BusinessDataSet, HomeBusinessDataAreaBinding>(viewBinding) {

    init {
        viewBinding.btnEdit.setOnClickListener {
            NavHelper.navigateToEditManageDataShow(it.context)
        }
        with(viewBinding.tabDate) {
            listOf("今日", "昨日", "近7天", "近30天").forEach { addTab(newTab().setText(it)) }
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) = loadRange(tab.position)
                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })
        }
    }

    /**
     * The tab position is used directly as a BusinessDataDayType, so the tab order must match
     * those constants.
     */
    private fun loadRange(@BusinessDataDayType dayType: Int) {
        val end = Calendar.getInstance()
        val start = Calendar.getInstance()
        when (dayType) {
            BusinessDataDayType.YESTERDAY -> {
                // Both ends move back one day, so yesterday ends at the current time of day, not
                // at midnight.
                start.add(Calendar.DAY_OF_MONTH, -1)
                end.add(Calendar.DAY_OF_MONTH, -1)
            }
            // Today counts as one of the 7 days, so the start moves back only 6: on the 10th the
            // range runs from midnight on the 4th until now.
            BusinessDataDayType.LAST_7_DAYS -> start.add(Calendar.DAY_OF_MONTH, -6)
            BusinessDataDayType.LAST_30_DAYS -> start.add(Calendar.DAY_OF_MONTH, -29)
        }
        // If homeViewModel is null, nothing is queried.
        homeViewModel?.getBusinessDataSet(startOfDay(start), end.time)
    }

    private fun startOfDay(calendar: Calendar): Date = calendar.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    override fun bindData(dataSet: BusinessDataSet?) =
        bindDataList(dataSet, viewBinding.dataList, viewBinding.errorView)
}
