package com.dorletec.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup

object StatusBarUtil {

    /**
     * Dark status bar icons (for a light background) when [dark] is true, light icons otherwise.
     */
    fun darkMode(activity: Activity, dark: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = if (dark) {
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /**
     * Pads the view's top by the status bar's height, so its content sits below the bar; a fixed
     * height grows by the same amount, and a wrapping one (a plain placeholder) takes the bar's.
     */
    fun setPaddingSmart(context: Context, view: View) {
        val statusBarHeight = getStatusBarHeight(context)
        val lp = view.layoutParams
        if (lp != null && (lp.height > 0 || lp.height == ViewGroup.LayoutParams.WRAP_CONTENT)) {
            lp.height = lp.height.coerceAtLeast(0) + statusBarHeight
            view.layoutParams = lp
        }
        view.setPadding(
            view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom
        )
    }

    private fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
