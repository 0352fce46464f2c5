/*
 * Keeps the business-data modules chosen for a merchant. saveConfig sends their ids to the server
 * and, on success, stores the full items as JSON in SharedPrefs under a per-merchant key.
 * getConfig reads that key back with no network call. The modules available for choosing come
 * straight from the remote source.
 */
package com.dorletec.business.data.home

import com.dorletec.business.data.model.ModuleItem
import com.dorletec.utils.JsonUtil
import com.dorletec.utils.SharedPrefs
import javax.inject.Inject

class BusinessParamsManageRepository @Inject constructor(private val localDataSource: SharedPrefs, private val remoteDataSource: BusinessParamsManageRemoteDataSource) {

    /**
     * merchantId is passed on as the merchant type of the remote call. The cache is written only
     * after the server accepts the save, so a failed save leaves the previous cache in place.
     */
    suspend fun saveConfig(merchantId: String, nodes: List<ModuleItem>): Boolean {
        val ids = ArrayList<String>()
        nodes.forEach {
            ids.add(it.id.toString())
        }
        val result = remoteDataSource.saveBusinessDataParams(merchantId, ids)
        if (result) {
            val json = JsonUtil.encode(nodes)
            localDataSource.putString(configKey(merchantId), json)
        }
        return result
    }

    fun getConfig(merchantId: String): List<ModuleItem> {
        val cache = localDataSource.getString(configKey(merchantId))
        // If decodeArray returns null, the result is an empty list.
        return JsonUtil.decodeArray(cache, ModuleItem::class.java)?.toList() ?: emptyList()
    }

    suspend fun getAvailableConfigParams(merchantId: String) = remoteDataSource.getModuleDataSet(merchantId)

    private fun configKey(merchantId: String): String {
        // For merchant "12", the key is "com.tontong.business:manageDataConfig-12".
        return "$KEY_MANAGE_DATA_CONFIG_PREFIX-$merchantId"
    }

    companion object {
        private const val KEY_MANAGE_DATA_CONFIG_PREFIX = "com.tontong.business:manageDataConfig"
    }
}
