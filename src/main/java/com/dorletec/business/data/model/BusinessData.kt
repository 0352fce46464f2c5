/*
 * Gson-mapped title, data and tip strings, each left null when its JSON key is absent.
 */
package com.dorletec.business.data.model

import com.google.gson.annotations.SerializedName

data class BusinessData(
    @SerializedName("title") var title: String? = null,
    @SerializedName("data") var data: String? = null,
    @SerializedName("tip") var tip: String? = null
)
