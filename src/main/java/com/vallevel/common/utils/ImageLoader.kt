/*
 * Loads images into an ImageView with Glide, and every overload funnels into the full method.
 * Without a size the URL is used unchanged, and a single size is used for both width and height.
 * If either dimension is positive, the URL is first rewritten by OSSUtils.resizeImage. The
 * placeholder and error drawables both default to the same resource.
 */
package com.vallevel.common.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.vallevel.common.R

object ImageLoader {

    fun loadImage(
            url: String?,
            targetView: ImageView
    ) {
        loadImage(url, targetView, 0)
    }

    /**
     * 图片：正方形
     */
    fun loadImage(
            url: String?,
            targetView: ImageView,
            size: Int
    ) {
        loadImage(url, targetView, size, size)
    }

    fun loadImage(
            url: String?,
            targetView: ImageView,
            width: Int,
            height: Int,
            listener: RequestListener<Drawable>? = null,
            placeholder: Int = R.drawable.default_img,
            errorHolder: Int = R.drawable.default_img
    ) {
        // With width 0 and height 300 the URL is still rewritten, and the query carries w_0,h_300.
        val realUrl = if (width > 0 || height > 0) {
            OSSUtils.resizeImage(url, width, height)
        } else {
            url
        }
        Glide.with(targetView)
                .load(realUrl)
                .addListener(listener)
                .placeholder(placeholder)
                .error(errorHolder)
                .into(targetView)
    }
}
