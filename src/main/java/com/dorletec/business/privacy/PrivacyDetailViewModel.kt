/*
 * Supplies the privacy agreement through one MediatorLiveData. loadPrivacyLocal decodes JSON
 * cached in shared preferences and publishes it; only when that decode yields null does
 * loadPrivacy ask the repository, using the stored last id. Each remote result is cached before it
 * is posted, so later local loads find it. saveAgreement hands an accepted id to the repository.
 */
package com.dorletec.business.privacy

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.dorletec.business.App
import com.dorletec.business.data.common.PrivacyAgreementRepo
import com.dorletec.business.ui.BusinessViewModel
import com.dorletec.privacy.PrivacyAgreement
import com.dorletec.utils.JsonUtil

class PrivacyDetailViewModel(application: Application) : BusinessViewModel(application) {
    companion object {
        private const val KEY_PRIVACY_INFO = "com.dorletec.business:privacyInfo"
        private const val KEY_LAST_PRIVACY_ID = "com.dorletec.business:privacyId"
    }

    private val repo: PrivacyAgreementRepo by lazy {
        (application as App).provideAppComponent().privacyRepository()
    }

    /**
     * A mediator, so the repository's LiveData can be attached as a source; callers only see the
     * read-only privacyAgreement.
     */
    private val _privacyAgreement = MediatorLiveData<PrivacyAgreement?>()
    val privacyAgreement: LiveData<PrivacyAgreement?> = _privacyAgreement
    fun loadPrivacy() {
        val remoteData = repo.getPrivacy(lastPrivacyId())
        // Only the first remote result is taken; the source is detached right away
        _privacyAgreement.addSource(remoteData) {
            _privacyAgreement.removeSource(remoteData)
            cachePrivacy(it)
            // Posts only when nothing is shown yet or the id changed: a shown id 7 with a remote
            // id 7 is not re-posted, while a remote id 8 is.
            if (_privacyAgreement.value == null || it.id != _privacyAgreement.value!!.id) {
                // postValue may be called from any thread; the value is applied on the main thread
                // later.
                _privacyAgreement.postValue(it)
            }
        }
    }

    fun loadPrivacyLocal() {
        val strPrivacy = sharedPrefs.getString(KEY_PRIVACY_INFO)
        val objPrivacy = JsonUtil.decodeObject(strPrivacy, PrivacyAgreement::class.java)
        if (objPrivacy != null) {
            // Set synchronously, so this call must come from the main thread; no remote request is
            // made in this branch.
            _privacyAgreement.value = objPrivacy
        } else {
            loadPrivacy()
        }
    }

    fun saveAgreement(privacyId: Int?) {
        // A null id is sent as -1.
        repo.saveAgreement(privacyId ?: -1)
    }

    private fun cachePrivacy(privacy: PrivacyAgreement?) {
        // Null results are skipped, so a failed fetch never overwrites an existing cache.
        privacy ?: return
        sharedPrefs.putString(KEY_PRIVACY_INFO, JsonUtil.encode(privacy))
    }

    fun lastPrivacyId(): Int {
        // Falls back to 115 when nothing is stored under the key.
        return sharedPrefs.getInt(KEY_LAST_PRIVACY_ID, 115)
    }

}
