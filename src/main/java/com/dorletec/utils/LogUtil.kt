/*
 * Sends debug messages to Logcat under one fixed tag.
 */
package com.dorletec.utils

import android.util.Log

object LogUtil {

    private const val TAG = "Business"

    fun print(message: String) {
        Log.d(TAG, message)
    }
}
