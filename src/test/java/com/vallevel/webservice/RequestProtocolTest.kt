/*
 * Covers decoded object and list answers, failed answers, and how the session store reacts to an
 * account error code and to a server that does not answer.
 */
package com.vallevel.webservice

import com.dorletec.business.App
import com.dorletec.business.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * J24: requests signed and encrypted by RequestBodyBuilder, answers decoded by RestfulApi, through
 * the data sources and the Retrofit WebService that App's Dagger graph provides, against the
 * backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class RequestProtocolTest {

    @get:Rule
    val backend = AppHost.Backend()

    /**
     * These are getters, so each test uses the component of its own application.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as App).provideAppComponent()
    private val sessions get() = component.sessionManager()

    /**
     * The repository calls suspend, so runBlocking waits for each one on the test thread.
     */
    private fun login() = runBlocking {
        component.loginComponent().create().loginRepository().login("zhangsan", "123456")
    }

    @Test
    fun objectAndListAnswersAreDecoded() {
        val user = login()
        assertTrue(user.isSuccessful())
        assertEquals("zhangsan", user.data!!.username)
        // The login answer carries both of "zhangsan"'s merchants, in order.
        assertEquals(listOf(1001L, 1002L), user.data!!.merchantList!!.map { it.id })
        assertFalse(sessions.sessionId.startsWith("Invalid-"))

        val page = runBlocking { component.messageRepository().queryMessageList("3", 2, 20) }
        assertTrue(page.success)
        // The backend answers this page query with five messages.
        assertEquals(5, page.data!!.size)
    }

    @Test
    fun aFailedAnswerKeepsItsCodeAndMessage() {
        val wrong = runBlocking {
            component.loginComponent().create().loginRepository().login("zhangsan", "wrong-password")
        }
        // The server's code and message come through unchanged on a failed result.
        assertEquals(404, wrong.code)
        assertEquals("用户名或密码错误", wrong.message)
        assertFalse(wrong.isSuccessful())
    }

    @Test
    fun anAccountCodeClearsTheSession() {
        // The backend does not know this session, so it answers with the expired-login code, and
        // that code resets the session.
        sessions.updateSession("ended-session")
        val result = runBlocking { component.messageRepository().queryMessageMain() }
        assertEquals(ErrorMessage.Code.LOGIN_EXPIRED.value, result.errorCode)
        assertTrue(sessions.sessionId.startsWith("Invalid-"))
    }

    @Test
    fun aServerNotListeningKeepsTheSession() {
        login()
        val session = sessions.sessionId
        // With the server stopped the request fails to connect; errorCode -1 marks that, and since
        // no account code arrived, the session is kept.
        backend.server.stop()
        val result = runBlocking { component.messageRepository().queryMessageMain() }
        assertFalse(result.success)
        assertEquals(-1, result.errorCode)
        assertEquals(session, sessions.sessionId)
    }
}
