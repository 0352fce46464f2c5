/*
 * Holds shared string constants: an app id, two page paths and a key prefix for ignore entries.
 */
package com.dorletec.business.constants

object Constants {

    const val UNI_APP_ID = "__UNI__0000000"

    const val UNI_PAGE_STOCK_MANAGE="pages/storage-manage/main"

    const val UNI_PAGE_CAPITAL_MANAGE ="pages/FinancialManagement/FinancialManagement"

    const val KEY_IGNORE_UPDATE_PREFIX="com.dorletec.business:ignore-"
}
