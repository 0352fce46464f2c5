/*
 * Exposes a privacy agreement restored from shared preferences. loadPrivacyLocal reads the JSON
 * string saved under a fixed key, decodes it with JsonUtil into a PrivacyAgreement and publishes
 * it to observers of privacyAgreement.
 */
package com.dorletec.privacy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.dorletec.utils.JsonUtil
import com.dorletec.utils.SharedPrefs

class PrivacyViewModel : ViewModel() {
    companion object {
        private const val KEY_PRIVACY_INFO = "com.dorletec.business:privacyInfo"
    }

    private val _privacyAgreement = MediatorLiveData<PrivacyAgreement>()
    val privacyAgreement: LiveData<PrivacyAgreement>
        get() = _privacyAgreement

    fun loadPrivacyLocal(sharedPrefs: SharedPrefs) {
        val privacyInfo = sharedPrefs.getString(KEY_PRIVACY_INFO)
        val agreement = JsonUtil.decodeObject(privacyInfo, PrivacyAgreement::class.java)
        // Setting value directly requires the main thread.
        _privacyAgreement.value = agreement
    }
}
