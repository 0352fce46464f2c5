package com.vallevel.common.lifecycle

/**
 * Wraps a LiveData value that is to be acted on once: LiveData hands its last value again to every
 * new observer, so the first read through [ifNotHandled] takes it and later reads get null.
 */
class LiveDataOnceDeliver<out T>(private val data: T) {

    var isHandled = false
        private set

    /**
     * The value on the first read, null on every later one.
     */
    val ifNotHandled: T?
        get() = if (isHandled) {
            null
        } else {
            isHandled = true
            data
        }

    /**
     * The value, whether or not it was handled.
     */
    fun data(): T = data
}
