/*
 * Back-press callback that, while enabled, consumes every back press and only writes a debug log
 * entry.
 */
package com.dorletec.welcome

import android.util.Log

import androidx.activity.OnBackPressedCallback

class WelcomeBackPressCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        Log.d(WelcomeFragment.TAG, "handleOnBackPressed")
    }
}
