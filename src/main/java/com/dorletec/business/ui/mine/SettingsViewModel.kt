/*
 * Gives the settings screen the logged-in user's phone number, a one-shot update check and logout,
 * using the login and app components from the base view model. checkUpdate posts its result into
 * versionInfo, wrapped for single delivery, and updateInfo exposes it read-only. Once a value is
 * held, later calls return at once.
 */
package com.dorletec.business.ui.mine

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.vallevel.common.lifecycle.LiveDataOnceDeliver
import com.vallevel.common.model.UpdateInfo
import com.dorletec.business.data.common.CommonRepository
import com.dorletec.business.ui.BusinessViewModel
import com.dorletec.login.LoggedInUserManager

import kotlinx.coroutines.launch

class SettingsViewModel(application: Application) : BusinessViewModel(application) {
    private val loggedInUserManager by lazy {
        loginComponent.loggedUserManager()
    }
    private val commonRepository by lazy { appComponent.commonRepository() }
    private val versionInfo = MutableLiveData<LiveDataOnceDeliver<UpdateInfo>>()
    val updateInfo: LiveData<LiveDataOnceDeliver<UpdateInfo>> = versionInfo
    fun loggedUserPhoneNumber(): String? {
        return loginComponent.loggedUserManager().loggedInUser?.phoneNumber
    }

    fun checkUpdate() {
        if (null != versionInfo.value) return
        val loggedInMerchantId = loggedInUserManager.currentMerchant?.id ?: -1
        // A missing merchant falls back to -1, and -1 ends the check before any request is sent.
        if (-1L == loggedInMerchantId) return
        viewModelScope.launch {
            val info = commonRepository.checkUpdate(loggedInMerchantId.toString(),appComponent.versionName())
            // A null result posts nothing, so versionInfo stays null and a later checkUpdate call
            // can ask again.
            versionInfo.postValue(LiveDataOnceDeliver(info ?: return@launch))
        }
    }

    fun exitLogin() {
        loggedInUserManager.logout()
    }
}
