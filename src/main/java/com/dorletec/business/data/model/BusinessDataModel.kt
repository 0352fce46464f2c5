/*
 * Groups three Gson-mapped BusinessData lists from the business_data, stock_detail and
 * capital_data keys; each stays null if absent.
 */
package com.dorletec.business.data.model

import com.google.gson.annotations.SerializedName

data class BusinessDataModel(
    @SerializedName("business_data") var businessData: List<BusinessData>? = null,
    @SerializedName("stock_detail") var stockData: List<BusinessData>? = null,
    @SerializedName("capital_data") var capitalData: List<BusinessData>? = null
)
