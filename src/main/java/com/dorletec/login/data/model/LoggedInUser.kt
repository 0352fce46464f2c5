package com.dorletec.login.data.model

import com.google.gson.annotations.SerializedName

/**
 * Data class that captures user information for logged in users
 */
data class LoggedInUser(

    /* 用户id */
    @SerializedName("id")
    var userId: Long = 0,
    /* 用户帐号 */
    @SerializedName("user_name")
    var username: String? = null,
    /* 联系人 */
    @SerializedName("contacts")
    var contactName: String? = null,
    /* 手机号 */
    @SerializedName("contact_phone_number")
    var phoneNumber: String? = null,
    /* 头像 */
    @SerializedName("photo")
    var headUrl: String? = null,
    /* 用户类型 */
    @SerializedName("stationed_user_type")
    var accountType: Int = 0,
    /* 所属主账号id */
    @SerializedName("stationed_user_id")
    var mainAccountId: Int = 0,
    /* 主账号帐号 */
    @SerializedName("stationed_user_name")
    var mainAccountUsername: String? = null,
    /* 主账号名称 */
    @SerializedName("stationed_full_name")
    var mainContactName: String? = null,
    /* 企业名称 */
    @SerializedName("stationed_company_name")
    var mainCompanyName: String? = null,
    /* 有权限的商户 */
    @SerializedName("merchants_type_list")
    var merchantList: List<MerchantInfo>? = null
)
