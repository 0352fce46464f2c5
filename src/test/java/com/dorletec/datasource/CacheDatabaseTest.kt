/*
 * Tests the local cache and the session store under Robolectric. The cache test writes a
 * PrivacyAgreement on a worker thread, reads it back through LiveData with and without an age
 * window, then deletes it and reads nothing. The session test shows that the id is kept in
 * SharedPrefs, so a new SessionManager on the same prefs sees it. onWorker keeps database calls
 * off the main thread, and await pumps the main looper until the LiveData has delivered a value.
 */
package com.dorletec.datasource

import androidx.lifecycle.LiveData
import org.robolectric.RuntimeEnvironment
import com.dorletec.datasource.local.CacheDatabase
import com.dorletec.datasource.remote.SessionManager
import com.dorletec.privacy.PrivacyAgreement
import com.dorletec.utils.SharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class CacheDatabaseTest {

    @Test
    fun theCacheAppStartsFindsWithinItsWindowAndDeletes() {
        val db = CacheDatabase.get()
        val agreement = PrivacyAgreement(id = 7, title = "Privacy")
        onWorker { db.cacheData("privacy", agreement) }

        // A fresh entry falls within a 60_000 window, so the stored agreement comes back equal to
        // the one written.
        assertEquals(agreement, await(db.findCacheData("privacy", PrivacyAgreement::class.java, 60_000)))
        // A negative window excludes even the entry just written, so the answer is null.
        assertNull(await(db.findCacheData("privacy", PrivacyAgreement::class.java, -1)))

        // deleteCache returns how many entries it removed, which is 1 for the single "privacy"
        // key.
        assertEquals(1, onWorker { db.deleteCache("privacy") })
        // This read has no window argument, so the null here comes from the deletion and not from
        // age.
        assertNull(await(db.findCacheData("privacy", PrivacyAgreement::class.java)))
    }

    @Test
    fun sessionIdIsInvalidUntilTheServerGivesOne() {
        val prefs = SharedPrefs(RuntimeEnvironment.getApplication())
        val sessions = SessionManager(prefs)
        assertTrue(sessions.sessionId.startsWith("Invalid-"))

        sessions.updateSession("s-1")
        // A fresh SessionManager built on the same prefs reads "s-1", so the id is stored in prefs
        // and not only in memory.
        assertEquals("s-1", SessionManager(prefs).sessionId)

        // Passing null drops the stored id, and the manager falls back to an "Invalid-" id.
        sessions.updateSession(null)
        assertTrue(SessionManager(prefs).sessionId.startsWith("Invalid-"))
    }

    /** Room refuses the main thread without allowMainThreadQueries, as on a phone. */
    private fun <T> onWorker(block: () -> T): T {
        var result: T? = null
        // join waits for the worker and makes its write to result visible to this thread before it
        // is read.
        thread { result = block() }.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun <T> await(liveData: LiveData<T>): T? {
        var value: T? = null
        var delivered = false
        // LiveData delivers on the main thread, so the callback runs only while the looper below
        // is idled.
        liveData.observeForever { value = it; delivered = true }
        val deadline = System.currentTimeMillis() + 5_000
        while (!delivered && System.currentTimeMillis() < deadline) {
            // This runs the main-thread work that has been posted, including the LiveData
            // dispatch.
            ShadowLooper.idleMainLooper()
            // The pause lets background work, such as a query run off the main thread, move on
            // between idles.
            Thread.sleep(10)
        }
        // A timeout fails here, so a null return always means the LiveData really delivered null.
        assertTrue("no value delivered", delivered)
        return value
    }
}
