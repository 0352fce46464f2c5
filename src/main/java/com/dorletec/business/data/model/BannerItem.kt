/*
 * Gson-mapped banner entry: an image path plus navigation type and params, read from the
 * businessType and params keys.
 */
package com.dorletec.business.data.model

import com.google.gson.annotations.SerializedName

data class BannerItem(
    @SerializedName("id") var id: Long = -1,
    @SerializedName("activity_image") var imagePath: String? = null,
    @SerializedName("businessType") var navigationType: Int = 0,
    @SerializedName("params") var navigateParams: String? = null
)
