/*
 * Error payload made of a numeric code, a text and an optional cause.
 */
package com.vallevel.common.model

data class ErrorMessage(val code: Int, val message: String, val throwable: Throwable? = null) {
    enum class Code(val value: Int) {
        NOT_FOUND(404),
        SUCCESS(200)
    }
}
