/*
 * Builds a dark grey, shadowless BubbleLayout. DisplayUtil.getDpValue for 8 sets the pointer
 * length and width, and a third of it sets the corner radius, each truncated to an Int.
 */
package com.dorletec.business.util

import android.content.Context
import android.graphics.Color

import com.dorletec.utils.DisplayUtil
import com.xujiaji.happybubble.BubbleLayout

class BubbleHelper(private val context: Context) {
    fun createBubbleLayout(): BubbleLayout {
        val px = DisplayUtil.getDpValue(context, 8f)
        return BubbleLayout(context).apply {
            setBubbleColor(Color.parseColor("#333333"))
            setShadowColor(Color.TRANSPARENT)
            setLookLength(px.toInt())
            setLookWidth(px.toInt())
            setBubbleRadius(px.div(3).toInt())
        }
    }
}
