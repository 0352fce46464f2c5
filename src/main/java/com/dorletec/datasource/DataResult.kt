/*
 * Base for results that carry optional data plus a state code and a message.
 */
package com.dorletec.datasource

abstract class DataResult<T>(
    private val data: T?,
    val code: State = State.SUCCESS,
    val message: String? = null,
) {
    enum class State {
        SUCCESS,
        UNKNOWN_ERROR,
    }
}
