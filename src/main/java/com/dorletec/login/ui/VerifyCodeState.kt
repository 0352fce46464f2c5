package com.dorletec.login.ui

/**
 * Data validation state of the verifyCode.
 */
data class VerifyCodeState(
    val isDataValid: Boolean = false
)
