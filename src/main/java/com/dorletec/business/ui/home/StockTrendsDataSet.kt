/*
 * Tags a business data list and its success flag as a StockTrends home data set.
 */
package com.dorletec.business.ui.home

import com.dorletec.business.data.model.BusinessData

class StockTrendsDataSet(
    data: List<BusinessData>,
    success: Boolean
) : HomeDataSet<List<BusinessData>>(DataSetType.StockTrends, data, success)
