/*
 * Pairs a type tag with a payload and a success flag that defaults to true.
 */
package com.dorletec.business.ui.home

abstract class HomeDataSet<T>(val type: DataSetType, val data: T, val success: Boolean = true)
