/*
 * Thin layer over HomeRemoteDataSource for home-screen data. Each method replaces null arguments
 * with defaults, forwards the call, and returns the remote result unchanged. The class holds no
 * state or cache, so every call reaches the remote source.
 */
package com.dorletec.business.data.home

import com.dorletec.business.data.message.MessageItem
import com.dorletec.business.data.model.AssistantItem
import com.dorletec.business.data.model.BannerItem
import com.dorletec.business.data.model.BusinessDataModel
import com.dorletec.business.ui.home.ModuleDataSet
import com.dorletec.datasource.model.DataResult
import java.util.Date
import javax.inject.Inject

class HomeRepository @Inject constructor(private val remoteDataSource: HomeRemoteDataSource) {

    /**
     * A null merchantType becomes "". A null menuType also becomes "0", even when null is passed
     * explicitly. parentId stays nullable.
     */
    suspend fun getModuleDataSet(merchantType: String?, menuType:String? = "0",parentId:String? = null): DataResult<ModuleDataSet> = remoteDataSource.getModuleDataSet(merchantType.orEmpty(), menuType ?: "0",parentId)

    /**
     * A missing start or end date becomes the current time at the moment of the call, so passing
     * both as null asks for a range from now to now.
     */
    suspend fun getBusinessDataSets(startDate: Date?, endDate: Date?, merchantType:String?): DataResult<BusinessDataModel>
            = remoteDataSource.getBusinessDataSets(startDate ?: Date(), endDate ?: Date(), merchantType.orEmpty())

    suspend fun queryBannerList(merchantType: String?): DataResult<List<BannerItem>> = remoteDataSource.queryBannerList(merchantType.orEmpty())

    suspend fun queryAssistantList(merchantType: String?): DataResult<List<AssistantItem>> = remoteDataSource.queryAssistantList(merchantType.orEmpty())

    suspend fun queryMessageList(merchantType: String?): DataResult<List<MessageItem>> = remoteDataSource.queryMessageList(merchantType.orEmpty())

    /**
     * Both null arguments become empty strings, and the nullable message from the remote source is
     * returned as is.
     */
    suspend fun querySystemAlertMessage(merchantType: String?, appVersion: String?): String? =  remoteDataSource.querySystemAlertMessage(merchantType.orEmpty(), appVersion.orEmpty())
}
