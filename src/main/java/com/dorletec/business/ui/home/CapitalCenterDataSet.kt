/*
 * Carries BusinessData items as a CapitalCenter-type data set, with the success flag the caller
 * gives.
 */
package com.dorletec.business.ui.home

import com.dorletec.business.data.model.BusinessData

class CapitalCenterDataSet(data: List<BusinessData>, success: Boolean) : HomeDataSet<List<BusinessData>>(DataSetType.CapitalCenter, data, success)
