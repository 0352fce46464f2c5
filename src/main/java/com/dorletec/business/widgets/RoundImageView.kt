/*
 * Draws any image with a configurable corner radius by replacing a plain drawable with a
 * RoundedBitmapDrawable on the first draw after it is set. The radius comes from the radius style
 * attribute or from setRadius. onDraw turns the drawable into a bitmap via drawableToBitmap,
 * applies the stored radius and installs the result, after which draws go through the normal
 * ImageView path.
 */
package com.dorletec.business.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.dorletec.business.R

/**
 * 实现任意图片的圆角
 */
@SuppressLint("AppCompatCustomView")
class RoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private var cornerRadius: Float

    init {
        scaleType = ImageView.ScaleType.FIT_XY
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0)
        // It defaults to 0, which gives square corners.
        cornerRadius = attributes.getDimension(R.styleable.RoundImageView_radius, 0f)
        // The TypedArray is read before recycle, because it must not be used afterward.
        attributes.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        val drawable = getDrawable()
        // A drawable that is already rounded is drawn as it is. So setRadius only affects
        // drawables wrapped after the change.
        if (drawable != null && drawable !is RoundedBitmapDrawable) {
            val bitmap: Bitmap = drawableToBitmap(drawable)
            val roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap)
            roundedBitmapDrawable.cornerRadius = cornerRadius
            setImageDrawable(roundedBitmapDrawable)
        } else super.onDraw(canvas)
    }

    /**
     * drawable转bitmap
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        // A drawable without a positive intrinsic width and height is drawn into a 1x1 bitmap.
        val bitmap: Bitmap =
            if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) Bitmap.createBitmap(
                drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            ) else Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * 设置圆角半径
     */
    fun setRadius(radius: Float) {
        cornerRadius = radius
    }

}
