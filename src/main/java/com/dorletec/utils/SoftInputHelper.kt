/*
 * Hides or shows the soft keyboard for whichever view currently has focus in the Activity behind
 * activityContext. Hiding also clears that focus, and both methods log and return the
 * InputMethodManager result.
 */
package com.dorletec.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

class SoftInputHelper(private val activityContext: Context) {

    companion object {
        private val TAG = SoftInputHelper::class.java.simpleName
    }

    private val _inputService: InputMethodManager =
            activityContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    fun hideSoftInputIfNeeded(): Boolean {
        // This cast throws when the context is not an Activity, whereas findFocusView returns null
        // in that case.
        val focusView = (activityContext as Activity).currentFocus
        var result = false
        if (focusView != null) {
            // Focus is cleared before hiding; with no focused view, nothing is hidden and the
            // method returns false.
            focusView.clearFocus()
            result = _inputService.hideSoftInputFromWindow(focusView.windowToken, 0)
        }
        Log.d(TAG, "Close soft input result[$result]")
        return result
    }

    fun showSoftInputIfNeeded(): Boolean {
        val focusView = findFocusView()
        val result =
                _inputService.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT or InputMethodManager.SHOW_FORCED)
        Log.d(TAG, "Show soft input result[$result]")
        return result
    }

    private fun findFocusView(): View? {
        return if (activityContext is Activity) {
            activityContext.currentFocus
        } else {
            null
        }
    }

}
