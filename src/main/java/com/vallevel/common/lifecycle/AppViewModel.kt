/*
 * Shared base for view models that exposes toast, snackbar and error events as read-only LiveData,
 * each backed by a private mutable holder. It also reads app-level facts from the Application
 * context. The version name is cached in the companion object, so every subclass instance shares
 * one lookup. The Android id is read fresh on every call.
 */
package com.vallevel.common.lifecycle

import android.app.Application
import android.content.pm.PackageInfo
import android.provider.Settings

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.vallevel.common.model.ErrorMessage

abstract class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val mToastMessage = MutableLiveData<LiveDataOnceDeliver<String>>()
    private val mSnackBarMessage = MutableLiveData<LiveDataOnceDeliver<String>>()

    val toastMessageLiveData: LiveData<LiveDataOnceDeliver<String>> = mToastMessage
    val snackBarMessageLiveData: LiveData<LiveDataOnceDeliver<String>> = mSnackBarMessage

    private val mErrorMessage = MutableLiveData<LiveDataOnceDeliver<ErrorMessage>>()
    val errorMessageLiveData: LiveData<LiveDataOnceDeliver<ErrorMessage>> = mErrorMessage

    /**
     * postValue lets this be called from any thread; observers receive the value later on the main
     * thread.
     */
    fun onErrorMessage(message: ErrorMessage) {
        mErrorMessage.postValue(LiveDataOnceDeliver(message))
    }

    /**
     * 获取用户当前版本信息
     */
    fun getAppVersionName(): String {
        // A lookup that throws keeps the fallback string and caches it. A null versionName leaves
        // the cache null, so the next call tries again.
        if (sAppVersionName == null) {
            var appVersionName: String? = "WTF"
            try {
                val context = getApplication<Application>()
                val packageInfo: PackageInfo =
                    context.packageManager.getPackageInfo(context.packageName, 0)
                appVersionName = packageInfo.versionName
            } catch (e: Exception) {
                //ignore
            }
            sAppVersionName = appVersionName
        }
        return sAppVersionName ?: "WTF"
    }

    /**
     * 获取 AndroidId
     */
    fun getDeviceId(): String {
        val contentResolver = getApplication<Application>().contentResolver
        val result = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // A result equal to DUPLICATED_ANDROID_ID is treated as no id, the same as a null result.
        if (DUPLICATED_ANDROID_ID == result) {
            return ""
        }
        return result ?: ""
    }

    companion object {
        private var sAppVersionName: String? = null
        private var sDeviceId: String? = null

        private const val DUPLICATED_ANDROID_ID = "9774d56d682e549c"
    }
}
