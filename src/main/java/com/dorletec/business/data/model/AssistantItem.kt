package com.dorletec.business.data.model

import com.google.gson.annotations.SerializedName

/**
 * 小助手
 */

data class AssistantItem(
    @SerializedName("action_name") var actionName: String? = null,
    @SerializedName("businessType") var navigationType: Int = 0,
    @SerializedName("params") var navigateParams: String? = null
)
