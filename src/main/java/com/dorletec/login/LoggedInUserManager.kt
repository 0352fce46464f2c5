/*
 * Keeps the signed-in user and the chosen merchant in memory, saves each to shared preferences as
 * JSON, and exposes both as LiveData. The init block reads both entries back, so the state
 * survives restarts. loggedIn and changeMerchant write to preferences before updating memory.
 * logout clears the session, both preference entries and both in-memory values.
 */
package com.dorletec.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dorletec.datasource.remote.SessionManager
import com.dorletec.login.Constants.KEY_LOGGED_IN_USER
import com.dorletec.login.Constants.KEY_MERCHANT_INFO
import com.dorletec.login.data.model.LoggedInUser
import com.dorletec.login.data.model.MerchantInfo
import com.dorletec.utils.JsonUtil
import com.dorletec.utils.SharedPrefs

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LoggedInUserManager @Inject constructor(
    private val sharedPrefs: SharedPrefs,
    private val sessionManager: SessionManager
) {
    private var _loggedInUser: LoggedInUser?
    private val mLoggedInUserLiveData = MutableLiveData<LoggedInUser?>()
    val loggedInUserLiveData: LiveData<LoggedInUser?> = mLoggedInUserLiveData
    val loggedInUser: LoggedInUser?
        get() = _loggedInUser

    val isLoggedIn: Boolean
        get() = _loggedInUser != null

    /**
     * Preference entries are removed before the fields are cleared. isLoggedIn turns false as soon
     * as _loggedInUser is null, while observers see null only once the posted value is dispatched
     * on the main thread.
     */
    fun logout() {
        sessionManager.updateSession(null)
        sharedPrefs.removeData(KEY_LOGGED_IN_USER)
        sharedPrefs.removeData(KEY_MERCHANT_INFO)
        _loggedInUser = null
        mLoggedInUserLiveData.postValue(null)
        _currentMerchant = null
        _currentMerchantLiveData.postValue(null)
    }

    fun loggedIn(loggedInUser: LoggedInUser) {
        val userAsJson = JsonUtil.encode(loggedInUser)
        sharedPrefs.putString(KEY_LOGGED_IN_USER, userAsJson)
        _loggedInUser = loggedInUser
        mLoggedInUserLiveData.postValue(loggedInUser)
    }

    private val _currentMerchantLiveData = MutableLiveData<MerchantInfo?>()
    val currentMerchantLiveData: LiveData<MerchantInfo?> = _currentMerchantLiveData
    private var _currentMerchant: MerchantInfo? = null
    val currentMerchant: MerchantInfo?
        get() = _currentMerchant

    fun changeMerchant(merchant: MerchantInfo) {
        val merchantAsJson = JsonUtil.encode(merchant)
        sharedPrefs.putString(KEY_MERCHANT_INFO, merchantAsJson)
        val lastMerchantId = merchant.id
        // Preferences are written even when the id is unchanged, but memory and observers update
        // only on a new id. For example, with current id 5 and new id 5, the earlier object stays
        // in memory and nothing is posted.
        if (_currentMerchant == null || lastMerchantId != _currentMerchant!!.id) {
            _currentMerchant = merchant
            _currentMerchantLiveData.postValue(merchant)
        }
    }

    /**
     * Kotlin runs initializers in textual order, so this block runs after every property above.
     * Placed above _currentMerchantLiveData, it would post to a property that is not yet assigned.
     */
    init {
        val userAsJson = sharedPrefs.getString(KEY_LOGGED_IN_USER)
        _loggedInUser = JsonUtil.decodeObject(userAsJson, LoggedInUser::class.java)
        mLoggedInUserLiveData.postValue(_loggedInUser)
        val merchantAsJson = sharedPrefs.getString(KEY_MERCHANT_INFO)
        _currentMerchant = JsonUtil.decodeObject(merchantAsJson, MerchantInfo::class.java)
        _currentMerchantLiveData.postValue(_currentMerchant)
    }
}
