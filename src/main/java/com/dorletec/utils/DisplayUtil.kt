package com.dorletec.utils

import android.content.Context
import android.util.TypedValue

object DisplayUtil {

    /**
     * dp to pixels on this context's display.
     */
    fun getDpValue(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
