/*
 * Holds resource ids for icon, message and retry text, defaulting to network-error resources.
 */
package com.dorletec.business.data.model

import com.dorletec.business.R

data class ErrorResult(
    val icon: Int = R.drawable.ic_network_error,
    val message: Int = R.string.text_network_unavailable,
    val retryText: Int = R.string.text_reload
)
