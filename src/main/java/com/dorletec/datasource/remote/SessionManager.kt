/*
 * Holds the current session id, read from SharedPrefs when constructed, and saves and posts each
 * change to observers through LiveData.
 */
package com.dorletec.datasource.remote

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorletec.utils.SharedPrefs
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionManager @Inject constructor(private val prefs: SharedPrefs) {

    companion object {

        private const val KEY_SESSION_ID = "com.dorletec.login:sessionId"
    }

    private var _sessionId: String? = prefs.getString(KEY_SESSION_ID)

    private val _sessionIdLiveData = MutableLiveData<String>()
    private val mLock = Any()


    /**
     * With nothing stored, each read yields a new timestamped invalid id.
     */
    val sessionId: String
        get() = _sessionId ?: invalidSessionId()

    val sessionLiveData: LiveData<String> = _sessionIdLiveData

    fun updateSession(sessionId: String?) {
        // A null id always counts as a change and is replaced by a generated invalid id, so
        // nothing null is stored.
        if (_sessionId != sessionId || sessionId == null) {
            _sessionId = sessionId ?: invalidSessionId()
            _sessionIdLiveData.postValue(_sessionId)

            prefs.putString(KEY_SESSION_ID, _sessionId ?: "")
        }
    }

    private fun invalidSessionId() = "Invalid-${System.currentTimeMillis()}"
}
