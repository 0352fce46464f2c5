package com.dorletec.business.ui.home

import androidx.annotation.IntDef

/**
 * The date ranges the business data tabs ask for, in tab order.
 */
@IntDef(
    BusinessDataDayType.TODAY,
    BusinessDataDayType.YESTERDAY,
    BusinessDataDayType.LAST_7_DAYS,
    BusinessDataDayType.LAST_30_DAYS
)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
annotation class BusinessDataDayType {
    companion object {
        const val TODAY = 0
        const val YESTERDAY = 1
        const val LAST_7_DAYS = 2
        const val LAST_30_DAYS = 3
    }
}
