/*
 * Lays content out edge to edge under the system bars when hosted directly by an Activity. On
 * attach it installs an insets listener and sets layout-stable, hide-navigation and fullscreen UI
 * flags, plus light status or navigation bar flags read from XML attributes in init. Each insets
 * dispatch goes to applyWindowInsets, which pads the first child's top by the status inset and
 * this layout's bottom by the navigation inset, always measured from paddings captured on the
 * first dispatch. The last applied insets are kept so the bar-height getters can report them.
 */
package com.dorletec.coordinatorlayout

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class AppCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    CoordinatorLayout(context, attrs) {

    /**
     * These paddings are captured on the first insets dispatch, and later dispatches add the new
     * insets to them so padding never accumulates.
     */
    private var mOriginPaddingTop = 0
    private var mOriginPaddingBottom = 0
    private var mFirstChildOriginPaddingTop = 0
    /**
     * These are set from XML attributes in init and read only in onAttachedToWindow, so changing
     * them after attach has no effect until the view is attached again.
     */
    private var mHasLightStatusBar = false
    private var mHasLightNavigationBar = false

    /**
     * This stays null until the first dispatch, and its nullness marks whether the original
     * paddings still need capturing.
     */
    private var mLastInsets: WindowInsetsCompat? = null
    private fun applyWindowInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        // Skips the work when insets equal to the last applied ones arrive again.
        if (mLastInsets == insets)
            return insets

        if (mLastInsets == null) {
            mOriginPaddingTop = this.paddingTop
            mOriginPaddingBottom = this.paddingBottom
        }

        printInsets(insets)

        val systemInsetTop = insets.systemWindowInsetTop
        if (childCount > 0 && systemInsetTop > 0) {
            val child = getChildAt(0)
            if (mLastInsets == null) {
                mFirstChildOriginPaddingTop = child.paddingTop
            }
            // Padding is offset from the saved value: with an original 8 px and a 24 px inset the
            // child gets 32, and a later 48 px inset gives 56, not 80.
            child.setPadding(
                child.paddingLeft,
                mFirstChildOriginPaddingTop + systemInsetTop,
                child.paddingRight,
                child.paddingBottom
            )

            val layoutParams = child.layoutParams!!
            // Throws IllegalArgumentException when the first child has a fixed height, and this
            // check runs after its padding has already been changed.
            require(!(layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT)) { "First child height must is LayoutParams.WRAP_CONTENT or ViewGroup.LayoutParams.MATCH_PARENT" }
        }

        val systemInsetBottom = insets.systemWindowInsetBottom
        // A zero bottom inset leaves the bottom padding untouched, so padding added by an earlier
        // nonzero inset stays.
        if (systemInsetBottom > 0)
            setPadding(
                this.paddingLeft,
                this.paddingTop,
                this.paddingRight,
                mOriginPaddingBottom + systemInsetBottom
            )

        mLastInsets = insets
        return insets
    }

    private fun printInsets(insets: WindowInsetsCompat) {
        Log.d(
            TAG,
            "left[${insets.systemWindowInsetLeft}], top[${insets.systemWindowInsetTop}], right[${insets.systemWindowInsetRight}], bottom[${insets.systemWindowInsetBottom}]"
                    + "\n" + " stable left[${insets.stableInsetLeft}], stable top[${insets.stableInsetTop}], stable right[${insets.stableInsetRight}], stable bottom[${insets.stableInsetBottom}]"
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Only an Activity context gets the listener and flags, and any other context clears a
        // listener set earlier.
        if (context is Activity) {
            ViewCompat.setOnApplyWindowInsetsListener(this, mOnApplyWindowInsetsListener)
            var flags =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // Light navigation icons need API 26 and light status icons need API 23, so older
            // versions ignore these attributes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mHasLightNavigationBar)
                flags = flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mHasLightStatusBar)
                flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

            systemUiVisibility = flags
            return
        }

        ViewCompat.setOnApplyWindowInsetsListener(this, null)
    }

    private val mOnApplyWindowInsetsListener =
        androidx.core.view.OnApplyWindowInsetsListener { v, insets ->
            val appliedInsets = applyWindowInsets(insets)//自己排版
            // Sets FLAG_LAYOUT_NO_LIMITS on every dispatch after the padding is applied, and the
            // insets are returned unconsumed.
            if (context is Activity) {
                //允许窗口布局延伸到屏幕边界之外
                (context as Activity).window.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
            }
            appliedInsets
        }

    /**
     * Both getters report 0 before the first insets dispatch.
     */
    fun getStatusBarHeight() = mLastInsets?.systemWindowInsetTop ?: 0
    fun getNavigationBarHeight() = mLastInsets?.systemWindowInsetBottom ?: 0

    companion object {
        private val TAG = AppCoordinatorLayout::class.java.simpleName
    }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.AppCoordinatorLayout)
        if (array.hasValue(R.styleable.AppCoordinatorLayout_windowLightStatusBar))
            mHasLightStatusBar =
                array.getBoolean(R.styleable.AppCoordinatorLayout_windowLightStatusBar, false)
        if (array.hasValue(R.styleable.AppCoordinatorLayout_windowLightNavigationBar))
            mHasLightNavigationBar =
                array.getBoolean(R.styleable.AppCoordinatorLayout_windowLightNavigationBar, false)
        array.recycle()
    }
}
