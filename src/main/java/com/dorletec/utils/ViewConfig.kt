/*
 * Holds two mutable Int values, icon and message, both defaulting to zero.
 */
package com.dorletec.utils

data class ViewConfig(var icon: Int = 0, var message: Int = 0)
