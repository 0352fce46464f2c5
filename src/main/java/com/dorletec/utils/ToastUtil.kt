/*
 * Shows a centred toast whose view is a TextView inflated from toast_content. The resource-id
 * overload resolves the string and then delegates to the String overload.
 */
package com.dorletec.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

object ToastUtil {

    fun showToast(context: Context, message: Int, length: Int = Toast.LENGTH_SHORT) {
        val str = context.getString(message)
        showToast(context, str, length)
    }

    fun showToast(context: Context, message: String, length: Int = Toast.LENGTH_SHORT) {
        val toast = Toast(context)
        val toastView = LayoutInflater.from(context).inflate(R.layout.toast_content, null) as TextView
        // The minimum width is half the screen width, so a 1080px-wide display gives 540px.
        toastView.minWidth = context.resources.displayMetrics.widthPixels / 2
        toastView.text = message
        toast.duration = length
        toast.setGravity(Gravity.CENTER, 0, 0)
        // The inflated TextView replaces the toast's default view.
        toast.view = toastView
        toast.show()
    }

}
