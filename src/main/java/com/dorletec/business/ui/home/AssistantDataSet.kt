/*
 * Wraps assistant items as an Assistant-type home data set whose success flag defaults to true.
 */
package com.dorletec.business.ui.home

import com.dorletec.business.data.model.AssistantItem

class AssistantDataSet(data: List<AssistantItem>) : HomeDataSet<List<AssistantItem>>(DataSetType.Assistant, data)
