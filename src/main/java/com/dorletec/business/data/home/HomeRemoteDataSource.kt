/*
 * Fetches the home screen's menu modules, business statistics, banners, assistant tasks, reminder
 * messages and a system alert text from a remote web service. Each suspend method builds a string
 * parameter map, usually keyed on the merchant type. It then calls the inherited requestObjectData
 * with an endpoint path and one of the private response classes, reports a failed result, and
 * unwraps the nested JSON field into a RemoteDataResult or a plain String. The methods share no
 * mutable state, so they can be called in any order.
 */
package com.dorletec.business.data.home

import com.google.gson.annotations.SerializedName
import com.vallevel.webservice.RestfulApi
import com.dorletec.business.data.message.MessageItem
import com.dorletec.business.data.model.AssistantItem
import com.dorletec.business.data.model.BannerItem
import com.dorletec.business.data.model.BusinessDataModel
import com.dorletec.business.data.model.ModuleItem
import com.dorletec.business.ui.home.ModuleDataSet
import com.dorletec.datasource.model.DataResult
import com.dorletec.datasource.model.RemoteDataResult
import com.dorletec.datasource.remote.RemoteDataSource
import com.dorletec.datasource.remote.SessionManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named

/**
 * Hands the injected web service, session manager, device id and version name straight to the
 * RemoteDataSource base class, which owns the request plumbing.
 */
class HomeRemoteDataSource @Inject constructor(
    webservice: RestfulApi,
    sessionManager: SessionManager,
    @Named("device-id") deviceId: String,
    @Named("app-version-name") versionName: String
) : RemoteDataSource(webservice, sessionManager, deviceId, versionName) {

    suspend fun getModuleDataSet(
        merchantType: String,
        menuType: String = "0",
        parentId: String? = null
    ): DataResult<ModuleDataSet> {
        val params = HashMap<String, String>().apply {
            put("menu_type", menuType)
            put("merchants_type", merchantType)
            // parent_id is added only when non-null, so top-level requests send no parent_id key
            // at all.
            parentId?.let { put("parent_id", it) }
        }
        val result = requestObjectData("menu", params, ModuleDataModel::class.java)
        // A missing data object or list becomes an empty list, so ModuleDataSet always receives a
        // list, even when the request failed.
        val moduleList = result.data?.moduleList ?: emptyList()
        printRequestResultIfFailed("getModuleDataSet", result)
        // This is the only method here that also forwards the response code into its result.
        return RemoteDataResult(
            ModuleDataSet(moduleList),
            result.isSuccessful(),
            result.message,
            result.code
        )
    }

    suspend fun getBusinessDataSets(
        startDate: Date,
        endDate: Date,
        merchantType: String
    ): RemoteDataResult<BusinessDataModel> {
        // A new formatter is made on each call, since SimpleDateFormat keeps mutable state. The
        // fixed pattern gives a four-digit year with two-digit month and day, and the fixed locale
        // keeps the output independent of the device locale.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val params = mapOf(
            "start_date" to sdf.format(startDate),
            "end_date" to sdf.format(endDate),
            "merchants_type" to merchantType
        )
        val result =
            requestObjectData("workbench/statistics_data", params, BusinessDataResponseModel::class.java)
        // Failure is printed to standard output with the message and the code in brackets, not
        // through printRequestResultIfFailed.
        if (!result.isSuccessful()) {
            println("getManageDataSet failed: ${result.message}[${result.code}]")
        }
        // The data model stays nullable here, both on failure and when the "model" key is absent,
        // so callers must check it before use.
        return RemoteDataResult(result.data?.dataModel, result.isSuccessful(), result.message)
    }

    /**
     * 查询首页banner信息
     * @param merchantType: 商家类型
     * @return banner数据结果
     */
    suspend fun queryBannerList(merchantType: String): RemoteDataResult<List<BannerItem>> {
        val params = mapOf("merchants_type" to merchantType)
        val response = requestObjectData(
            "activity/banner",
            params,
            BannerResponseModel::class.java
        )
        printRequestResultIfFailed("queryBannerList", response)
        return RemoteDataResult(
            response.data?.bannerList ?: emptyList(),
            response.isSuccessful(),
            response.message
        )
    }

    /**
     * 查询小助手信息
     * @param merchantType: 商家类型
     * @return [AssistantItem]: 小助手数据
     */
    suspend fun queryAssistantList(merchantType: String): RemoteDataResult<List<AssistantItem>> {
        val params = mapOf("merchants_type" to merchantType)
        val response =
            requestObjectData("assistant/mission", params, AssistantDataModel::class.java)
        printRequestResultIfFailed("queryAssistantList", response)
        return RemoteDataResult(
            response.data?.dataModel ?: emptyList(),
            response.isSuccessful(),
            response.message
        )
    }

    /**
     * 查询消息中心
     * @param merchantType: 商家类型
     * @return [MessageItem]: 消息中心数据
     */
    suspend fun queryMessageList(merchantType: String): RemoteDataResult<List<MessageItem>> {
        val params = mapOf("merchants_type" to merchantType)
        val response =
            requestObjectData("message_center/home/remind", params, MessageListModel::class.java)
        printRequestResultIfFailed("queryMessageList", response)
        return RemoteDataResult(
            response.data?.messageList ?: emptyList(),
            response.isSuccessful(),
            response.message
        )
    }

    /**
     * 查询系统弹出式的消息
     */
    suspend fun querySystemAlertMessage(
        merchantType: String,
        appVersion: String
    ): String {
        // The platform is always sent as "android", together with the caller-supplied app version.
        val params = mapOf(
            "merchants_type" to merchantType,
            "version" to appVersion,
            "system" to "android"
        )
        val response = requestObjectData(
            "home/update_message",
            params,
            SystemMessageModel::class.java
        )
        printRequestResultIfFailed("querySystemAlertMessage", response)
        // An empty string comes back when data, model or system_message is null, so callers cannot
        // tell a failed request from a missing message by the return value alone.
        return response.data?.model?.message ?: ""
    }

    private data class ModuleDataModel(
        @SerializedName("list")
        var moduleList: List<ModuleItem>? = emptyList()
    )

    /**
     * The statistics arrive as a single object under the "model" key.
     */
    private data class BusinessDataResponseModel(
        @SerializedName("model")
        var dataModel: BusinessDataModel? = null
    )

    private data class BannerResponseModel(
        @SerializedName("list") var bannerList: List<BannerItem>? = null
    )

    //此接口的数据在列表中
    private data class AssistantDataModel(
        @SerializedName("list") var dataModel: List<AssistantItem>? = null
    )

    //此接口的数据在列表中
    private data class MessageListModel(
        @SerializedName("list") var messageList: List<MessageItem>? = null
    )

    /**
     * The alert text is nested two levels deep: "model", then "system_message" inside it.
     */
    private data class SystemMessageModel(
        @SerializedName("model") var model: SystemMessageInfo? = null
    )

    private data class SystemMessageInfo(
        @SerializedName("system_message") var message: String? = null
    )

}
