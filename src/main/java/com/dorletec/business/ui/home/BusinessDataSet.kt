/*
 * Holds business figures as a BusinessData-type home data set, with the success flag the caller
 * gives.
 */
package com.dorletec.business.ui.home

import com.dorletec.business.data.model.BusinessData

class BusinessDataSet(data: List<BusinessData>, success: Boolean) : HomeDataSet<List<BusinessData>>(DataSetType.BusinessData, data, success)
