/*
 * Mutable generic result carrying a status code, message, payload, error and session.
 */
package com.vallevel.webservice

data class Response<T>(
    var code: Int = -1,
    var message: String? = "",
    var data: T? = null,
    var throwable: Throwable? = null,
    var state: Boolean = false,
    var objString: String? = null,
    var sessionId: String? = null
) {
    /**
     * True only when code equals ErrorMessage's SUCCESS value and state is true, so the defaults
     * of -1 and false fail.
     */
    fun isSuccessful(): Boolean {
        return code == ErrorMessage.Code.SUCCESS.value && state
    }
}
