/*
 * Checks that LiveDataOnceDeliver hands out its value through ifNotHandled only once.
 */
package com.vallevel.common

import com.vallevel.common.lifecycle.LiveDataOnceDeliver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class LiveDataOnceDeliverTest {

    @Test
    fun givesItsValueOnce() {
        val deliver = LiveDataOnceDeliver("saved")
        assertFalse(deliver.isHandled)
        assertEquals("saved", deliver.ifNotHandled)
        assertTrue(deliver.isHandled)
        assertNull(deliver.ifNotHandled)
        // data() still returns the value after it has been handled.
        assertEquals("saved", deliver.data())
    }
}
