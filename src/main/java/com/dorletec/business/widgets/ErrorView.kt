/*
 * Shows a placeholder for a failed load: an optional icon, message and retry button inflated from
 * ErrorContentBinding over a fixed light background. The resource-id showWith turns ids into
 * values, with 0 meaning leave that part out, and passes them to the value showWith. That method
 * shows each non-null part, hides the rest, and hides the whole view when all three are null. A
 * tap on the button or anywhere on the view runs the listener set through setOnRetryListener.
 */
package com.dorletec.business.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.dorletec.business.R
import com.dorletec.business.databinding.ErrorContentBinding

/**
 * 错误视图占位
 */

class ErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val contentBinding: ErrorContentBinding =
        ErrorContentBinding.inflate(LayoutInflater.from(context), this, true)

    private var onRetryListener: (() -> Unit)? = null

    /**
     * The button and the view itself share this listener, so either tap invokes the current retry
     * callback. Nothing happens while that callback is null.
     */
    private val onClickListener =
        OnClickListener {
            onRetryListener?.invoke()
        }

    init {
        setBackgroundColor(Color.parseColor("#F4F6F8"))
        contentBinding.btnRetry.setOnClickListener(onClickListener)
        this.setOnClickListener(onClickListener)
    }

    /**
     * 快速配置并显示
     */
    fun showWith(
        @DrawableRes icon: Int = R.drawable.ic_load_failed,
        @StringRes message: Int = R.string.text_load_failed,
        @StringRes retryText: Int = R.string.text_refresh,
        iconSize: Int = -1
    ) {
        // The default ids show the stock failed-load icon, message and refresh button text.
        showWith(
            if (icon != 0) resources.getDrawable(icon) else null,
            if (message != 0) resources.getString(message) else null,
            if (retryText != 0) context.getString(retryText) else null,
            iconSize
        )
    }

    /**
     * 快速配置并显示
     */
    fun showWith(
        icon: Drawable?, message: String?, retryText: String?,
        iconSize: Int = -1
    ) {
        if (null == icon && null == message && null == retryText) {
            hide()
            return
        }
        visibility = VISIBLE
        // 配置并显示图片
        if (icon != null) {
            contentBinding.ivErrorImage.setImageDrawable(icon)
            contentBinding.ivErrorImage.visibility = VISIBLE
            // iconSize is written into the layout params and stays there. A later call with the
            // default -1 keeps the last positive size rather than restoring the size from the
            // layout.
            if (iconSize > 0) {
                val lp = contentBinding.ivErrorImage.layoutParams
                lp.width = iconSize
                lp.height = iconSize
                contentBinding.ivErrorImage.layoutParams = lp
            }
        } else contentBinding.ivErrorImage.visibility = View.GONE
        // message
        if (message != null) {
            contentBinding.tvErrorMessage.text = message
            contentBinding.tvErrorMessage.visibility = VISIBLE
        } else contentBinding.tvErrorMessage.visibility = GONE
        // 重试按钮
        if (retryText != null) {
            contentBinding.btnRetry.text = retryText
            contentBinding.btnRetry.visibility = VISIBLE
        } else contentBinding.btnRetry.visibility = GONE
    }

    fun hide() {
        visibility = View.GONE
    }

    fun setOnRetryListener(listener: (() -> Unit)?) {
        if (onRetryListener != listener) this.onRetryListener = listener
    }

}
