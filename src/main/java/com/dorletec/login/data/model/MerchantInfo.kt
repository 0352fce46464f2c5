/*
 * Holds one merchant entry mapped by Gson field names, used in a logged-in user's merchant list.
 */
package com.dorletec.login.data.model

import com.google.gson.annotations.SerializedName

data class MerchantInfo(
    /* 商户ID */
    @SerializedName("id")
    var id: Long = 0,
    /* 商户名称 */
    @SerializedName("name")
    var merchantName: String? = null,
    /* 图标 */
    @SerializedName("ico")
    var icon: String? = null
)
