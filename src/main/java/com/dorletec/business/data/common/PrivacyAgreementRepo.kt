/*
 * Loads and saves privacy-agreement consent through PrivacyRemoteResource, launching each call in
 * GlobalScope so the caller never waits for the network.
 */
package com.dorletec.business.data.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorletec.privacy.PrivacyAgreement
import com.dorletec.utils.SharedPrefs
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PrivacyAgreementRepo @Inject constructor(
    private val localDataSource: SharedPrefs,
    private val remoteDataSource: PrivacyRemoteResource
) {

    /**
     * Returns an empty LiveData at once; the fetched agreement arrives later through postValue,
     * which delivers it on the main thread.
     */
    fun getPrivacy(lastId:Int = 115): LiveData<PrivacyAgreement> {
        val result = MutableLiveData<PrivacyAgreement>()
        GlobalScope.launch {
            val privacy = remoteDataSource.getPrivacy(lastId)
            result.postValue(privacy)
        }
        return result
    }

    /**
     * Returns before the save runs, and the caller receives no result from it.
     */
    fun saveAgreement(id: Int) {
        GlobalScope.launch { remoteDataSource.saveAgreement(id) }
    }
}
