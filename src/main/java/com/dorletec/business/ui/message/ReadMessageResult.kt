package com.dorletec.business.ui.message

/**
 * The answer to "read all": whether the server marked them read, and its message.
 */
data class ReadMessageResult(val success: Boolean, val message: String?)
