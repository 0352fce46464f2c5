/*
 * Supplies the splash view that the IDCUniMPAppSplashView host shows while an app loads: a white
 * frame with a loading image cropped to fill it. The frame is built on the first getSplashView
 * call and cached in splashView. Later calls return that same view whatever their context or
 * appid. onCloseSplash detaches the cached view from the root the host passes in.
 */
package com.dorletec.business.widgets

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.dorletec.business.R

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView

/**
 * uni启动页自定义视图
 */
class UniSplashView : IDCUniMPAppSplashView {

    var splashView: FrameLayout? = null

    override fun getSplashView(context: Context, appid: String): View {
        var splash = splashView
        if (null == splash) {
            splash = FrameLayout(context)
            splash.setBackgroundColor(Color.WHITE)

            val imageView = ImageView(context)
            imageView.setImageResource(R.drawable.ic_uni_loading_background)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP

            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            lp.gravity = Gravity.TOP
            splash.addView(imageView, lp)
        }
        splashView = splash
        return splash
    }

    override fun onCloseSplash(rootView: ViewGroup) {
        rootView.removeView(splashView)
    }

}
