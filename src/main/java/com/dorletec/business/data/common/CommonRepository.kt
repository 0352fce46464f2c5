/*
 * Exposes the two update checks by forwarding each call unchanged to CheckUpdateRemoteDataSource,
 * so null results and failure handling come from that source.
 */
package com.dorletec.business.data.common

import com.vallevel.common.model.UpdateInfo
import com.dorletec.business.data.model.UniUpdateInfo
import com.dorletec.utils.SharedPrefs
import javax.inject.Inject

class CommonRepository @Inject constructor(
    private val localDataSource: SharedPrefs,
    private val remoteDataSource: CheckUpdateRemoteDataSource
) {

    suspend fun checkUpdate(merchantId: String, versionName: String): UpdateInfo? {
        return remoteDataSource.checkUpdate(merchantId, versionName)
    }

    /**
     * Leaving uniappVersion at its null default sends no uni_app_version parameter.
     */
    suspend fun checkUniappUpdate(nativeVersion: String, uniappVersion: String? = null): UniUpdateInfo? {
        return remoteDataSource.checkUniappUpdate(nativeVersion, uniappVersion)
    }
}
