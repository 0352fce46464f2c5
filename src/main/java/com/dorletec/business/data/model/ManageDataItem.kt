/*
 * Holds a single name as an immutable value with data-class equality.
 */
package com.dorletec.business.data.model

data class ManageDataItem(val name: String)
