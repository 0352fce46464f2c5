/*
 * Tags each home data set with the kind of content it carries.
 */
package com.dorletec.business.ui.home

enum class DataSetType {
    Module,
    Assistant,
    Gallery,
    BusinessData,
    CapitalCenter,
    StockTrends
}
