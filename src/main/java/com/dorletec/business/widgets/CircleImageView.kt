/*
 * Draws its image clipped with rounded corners by swapping any plain drawable for a
 * RoundedBitmapDrawable on the first draw after it is set. onDraw turns the drawable into a bitmap
 * through drawableToBitmap, sets a corner radius worked out from the view and image sizes, and
 * installs the result. Later draws see the rounded type and paint through the normal ImageView
 * path.
 */
package com.dorletec.business.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

/**
 * 圆形图片
 */
class CircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.FIT_XY
    }

    override fun onDraw(canvas: Canvas?) {
        val drawable = drawable
        // The type check keeps a drawable from being wrapped twice. This pass paints nothing, and
        // the redraw that setImageDrawable schedules takes the else branch.
        if (drawable != null && drawable !is RoundedBitmapDrawable) {
            val bitmap = drawableToBitmap(drawable)
            val roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap)
            // The radius is the larger view side capped by the larger intrinsic side. For example,
            // a 100x80 view showing a 200x200 image gets min(100, 200) = 100.
            roundedBitmapDrawable.cornerRadius = width.coerceAtLeast(height)
                .coerceAtMost(drawable.intrinsicWidth.coerceAtLeast(drawable.intrinsicHeight))
                .toFloat()
            setImageDrawable(roundedBitmapDrawable)
        } else {
            super.onDraw(canvas)
        }
    }

    /**
     * Drawable转bitmap
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        val bitmap: Bitmap
        bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            Bitmap.createBitmap(
                drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
        } else {
            // A drawable without a positive intrinsic width and height gets a 1x1 bitmap instead.
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

}
