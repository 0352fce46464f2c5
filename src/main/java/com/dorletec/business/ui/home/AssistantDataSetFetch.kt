/*
 * Loads the merchant's assistant list on the IO dispatcher and publishes it through the view
 * model's assistant LiveData.
 */
package com.dorletec.business.ui.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeViewModel.fetchAssistantDataSet(merchantId: Int) {
    withContext(Dispatchers.IO) {
        val result = repository.queryAssistantList(merchantId.toString())
        // A failed query posts nothing, so the previous value stays; a successful but null or
        // empty list posts null.
        if (result.success) {
            val data = result.data ?: emptyList()
            if (data.isEmpty()) {
                _assistantDataSet.postValue(null)
            } else {
                val assistantDataSet = AssistantDataSet(data)
                _assistantDataSet.postValue(assistantDataSet)
            }
        }
    }
}
