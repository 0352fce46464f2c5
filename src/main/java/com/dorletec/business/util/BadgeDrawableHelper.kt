/*
 * Wraps a Material BadgeDrawable and shifts where its badge is drawn by reading and writing the
 * drawable's private fields through reflection. Every setter that can change position or size ends
 * in updateCenterAndBounds: offset, number, maximum character count and anchor coordinates. That
 * method takes the cached original centre and adds the offset. It then rebuilds the bounds from
 * the half width and height, writes centre and bounds back and invalidates the drawable. The
 * cached centre is kept in helper state, so each offset is measured from it. Text size is changed
 * separately through the paint inside the drawable's text helper.
 */
package com.dorletec.business.util

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

import com.google.android.material.badge.BadgeDrawable

import java.lang.reflect.Field

/**
 * 用于更新[BadgeDrawable]绘制的区域
 */
class BadgeDrawableHelper(private val badgeDrawable: BadgeDrawable) {
    companion object {
        private val TAG = BadgeDrawableHelper::class.java.simpleName
        /**
         * getDeclaredField does not search superclasses, so every name passed with this class must
         * be declared by BadgeDrawable itself.
         */
        private val BADGE_DRAWABLE_CLASS: Class<BadgeDrawable> = BadgeDrawable::class.java
    }

    /**
     * 向X轴方向的偏移量
     */
    private var offsetX = 0

    /**
     * 向Y轴方向的偏移量
     */
    private var offsetY = 0

    /**
     * 没有设置偏移量之前的中心点X轴坐标
     */
    private var originCenterX = 0F

    /**
     * 没有设置偏移量之前的中心点Y轴坐标
     */
    private var originCenterY = 0F

    /**
     * 最大字符数量
     */
    private var mMaxCharacterCount = 0

    /**
     * badge展示的数字
     */
    private var mNumber = 0

    /**
     * 设置badge绘制区域的坐标偏移量
     * @param offsetX badge向X轴偏移量，默认为0
     * @param offsetY badge向Y轴偏移量，默认为0
     */
    fun setOffset(offsetX: Int = 0, offsetY: Int = 0) {
        // Equal offsets return early, so repeating the same call does no reflection work.
        if (this.offsetX == offsetX && this.offsetY == offsetY) return
        this.offsetX = offsetX
        this.offsetY = offsetY
        updateCenterAndBounds()
    }

    /**
     * 重新设置绘制的bounds及中心点
     */
    private fun updateCenterAndBounds() {
        // Any exception here is caught and logged. Fields already set before the failure keep
        // their new values.
        try {
            val start = System.currentTimeMillis()
            val badgeCenterX = findField("badgeCenterX", BADGE_DRAWABLE_CLASS)
            val badgeCenterY = findField("badgeCenterY", BADGE_DRAWABLE_CLASS)
            val halfBadgeWidth = findField("halfBadgeWidth", BADGE_DRAWABLE_CLASS)
            val halfBadgeHeight = findField("halfBadgeHeight", BADGE_DRAWABLE_CLASS)
            val badgeBounds = findField("badgeBounds", BADGE_DRAWABLE_CLASS)
            val shapeDrawable = findField("shapeDrawable", BADGE_DRAWABLE_CLASS)

            //记录第一次没有偏移量时的中心点坐标
            if (originCenterX <= 0) {
                // The centre is read only while the cached value is zero or less. After the first
                // positive read, offsets are added to that same origin. For example, origin 40
                // with offsetX 6 gives 46, and a later offsetX 2 gives 42, not 48.
                originCenterX = badgeCenterX?.get(badgeDrawable) as? Float ?: 0F
            }
            if (originCenterY <= 0) {
                originCenterY = badgeCenterY?.get(badgeDrawable) as? Float ?: 0F
            }

            // A missing field or a non-Float value gives 0 here. A zero half size makes the bounds
            // a single point.
            val halfWidth = halfBadgeWidth?.get(badgeDrawable) as? Float ?: 0F
            val halfHeight = halfBadgeHeight?.get(badgeDrawable) as? Float ?: 0F

            val newCenterX = originCenterX + offsetX
            val newCenterY = originCenterY + offsetY

            // The drawable's own Rect is mutated in place by updateBadgeBounds. A new Rect is used
            // only when the field cannot be read.
            val newBounds = badgeBounds?.get(badgeDrawable) as? Rect
                    ?: Rect()
            val shape = shapeDrawable?.get(badgeDrawable) as? Drawable

            //根据中心点坐标及宽高更新bounds
            updateBadgeBounds(newBounds, newCenterX, newCenterY, halfWidth, halfHeight)
            //设值
            badgeCenterX?.set(badgeDrawable, newCenterX)
            badgeCenterY?.set(badgeDrawable, newCenterY)
            badgeBounds?.set(badgeDrawable, newBounds)
            // The shape is given the same bounds, so it is drawn at the shifted position as well.
            shape?.bounds = newBounds
            badgeDrawable.invalidateSelf()
            val end = System.currentTimeMillis()
            Log.i(TAG, "updateCenterAndBounds spend time millis[${end - start}]")
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    fun setBackgroundColor(@ColorInt backgroundColor: Int) {
        badgeDrawable.backgroundColor = backgroundColor
    }

    fun setBadgeTextColor(@ColorInt badgeTextColor: Int) {
        badgeDrawable.badgeTextColor = badgeTextColor
    }

    /**
     * Converts size from sp to pixels with the context's display metrics and sets it on the text
     * paint held by the drawable's text helper. badgeWithTextRadius becomes two thirds of that
     * pixel size. For example, 12sp at a scaled density of 2 gives 24px and a radius of 16. Bounds
     * are not recomputed here.
     */
    fun updateBadgeTextSize(context: Context, @FloatRange(from = 0.0) size: Float) {
        val textDrawableHelper = findField("textDrawableHelper", badgeDrawable.javaClass)
        textDrawableHelper?.let {
            try {
                val drawableHelper = it.get(badgeDrawable)
                val textPaint = findField("textPaint", drawableHelper.javaClass)
                // If textPaint is not found, this cast throws, and the catch below logs it.
                val paint = textPaint?.get(drawableHelper) as Paint
                val px = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        size,
                        context.resources.displayMetrics
                )
                paint.textSize = px
                //同时更新BadgeDrawable的 badgeWithTextRadius
                findField("badgeWithTextRadius", badgeDrawable.javaClass)?.set(
                        badgeDrawable,
                        px / 1.5F
                )
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
            }
        }
    }

    /**
     * 设置 badge展示的数字
     * @param number 数字
     */
    fun setNumber(number: Int) {
        mNumber = number
        badgeDrawable.number = number
        // Unlike the other setters there is no early return, so bounds are reapplied even when the
        // number is unchanged.
        updateCenterAndBounds()
    }

    /**
     * 设置[BadgeDrawable]最大字符数量
     * @param maxCharacterCount 最大字符数量
     */
    fun setMaxCharacterCount(maxCharacterCount: Int) {
        // An unchanged count returns early and skips the reflection update.
        if (mMaxCharacterCount == maxCharacterCount) return
        mMaxCharacterCount = maxCharacterCount
        badgeDrawable.maxCharacterCount = maxCharacterCount
        updateCenterAndBounds()
    }

    /**
     * 更新BadgeDrawable的坐标
     * @param anchorView 绑定View
     * @param customBadgeParent 绑定View的父View，可为空
     */
    fun updateBadgeCoordinates(anchorView: View, customBadgeParent: ViewGroup?) {
        badgeDrawable.updateBadgeCoordinates(anchorView, customBadgeParent)
        // The drawable first computes its own centre and bounds from the anchor. The helper then
        // overwrites them with the cached origin plus offset.
        updateCenterAndBounds()
    }

    /**
     * 根据badge的中心点及半个宽高确定绘制的bounds
     * @param rect 当前的bounds
     * @param centerX 中心点X轴坐标
     * @param centerY 中心点Y轴坐标
     * @param halfWidth 宽度的一半
     * @param halfHeight 高度的一半
     */
    fun updateBadgeBounds(
            rect: Rect,
            @FloatRange(from = 0.0) centerX: Float,
            @FloatRange(from = 0.0) centerY: Float,
            @FloatRange(from = 0.0) halfWidth: Float,
            @FloatRange(from = 0.0) halfHeight: Float
    ) {
        // Each edge is truncated toward zero. For example, centre 10.5 with half width 3.2 gives
        // left 7 (from 7.3) and right 13 (from 13.7).
        rect.set(
                (centerX - halfWidth).toInt(),
                (centerY - halfHeight).toInt(),
                (centerX + halfWidth).toInt(), (centerY + halfHeight).toInt()
        )
    }

    /**
     * 在[clazz]中查找名为[name]的字段
     * @param name 查找的字段name
     * @param clazz 查找的字段所在Class
     * @return 若名为[name]的字段存在，则返回该字段，否则返回null
     */
    private fun findField(name: String, clazz: Class<*>): Field? {
        // Only NoSuchFieldException is caught, and it yields null, which callers skip through safe
        // calls. Other exceptions from the lookup reach the caller.
        try {
            val field = clazz.getDeclaredField(name)
            field.isAccessible = true
            return field
        } catch (e: NoSuchFieldException) {
            Log.e(TAG, e.toString())
        }
        return null
    }
}
