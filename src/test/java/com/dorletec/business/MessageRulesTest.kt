/*
 * Checks MessageListViewModel's paging and refresh rules, and the repository's read calls,
 * directly and without screens. zhangsan is logged in through the login repository before each
 * test. `states` maps each message id of a type to its state, taken from a first page of 50.
 */
package com.dorletec.business

import com.dorletec.business.ui.message.MessageListViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rules the message jobs rest on.
 */
@RunWith(RobolectricTestRunner::class)
class MessageRulesTest {

    @get:Rule
    val backend = AppHost.Backend()

    private val app get() = RuntimeEnvironment.getApplication() as App
    private val messages get() = app.provideAppComponent().messageRepository()

    @Before
    fun logIn() {
        runBlocking { app.provideLoginComponent().loginRepository().login("zhangsan", "123456") }
    }

    private fun states(type: String) =
        runBlocking { messages.queryMessageList(type, 1, 50) }.data!!.associate { it.id to it.state }

    @Test
    fun aListPagesByTwentyAndOnlyAForcedRefreshStartsAgain() {
        val model = MessageListViewModel(app)
        model.setMessageType("3")
        model.refresh("订单消息", true)
        AppHost.waitFor { model.messageList.size == 20 }
        model.loadMoreData("订单消息")
        AppHost.waitFor { model.messageList.size == 25 }
        model.loadMoreData("订单消息")
        // The third load finds nothing more. Waiting for loading to end, then a short sleep and
        // another wait, keeps a late page from arriving after the size check.
        AppHost.waitFor { model.loadingStatus.value?.data() == false }
        Thread.sleep(300)
        AppHost.waitFor { true }
        assertEquals(25, model.messageList.size)

        // Without the force flag a refresh keeps the 25 loaded items; only refresh with true drops
        // back to 20.
        model.refresh("订单消息")
        assertEquals(25, model.messageList.size)
        model.refresh("订单消息", true)
        AppHost.waitFor { model.messageList.size == 20 }
        assertEquals("订单消息", model.messageList.first().sectionTitle)
    }

    @Test
    fun oneMessageOrAllOfATypeAreReadAndReadAllSkipsWhenNoneIsUnread() {
        // With a type and an id only that message changes (id 2 goes to 1). With only a type,
        // every message of that type is marked read.
        runBlocking { messages.readMessage("1", "2") }
        assertEquals(mapOf(1 to 0, 2 to 1, 3 to 0), states("1").filterKeys { it <= 3 })
        runBlocking { messages.readMessage("1") }
        assertEquals(setOf(1), states("1").values.toSet())

        val model = MessageListViewModel(app)
        model.setMessageType("1")
        model.refresh("系统消息", true)
        AppHost.waitFor { model.messageList.isNotEmpty() }
        // With nothing unread, readAllMessage posts no result, so the LiveData stays null.
        model.readAllMessage()
        Thread.sleep(300)
        AppHost.waitFor { true }
        assertNull(model.readAllMessageResult.value)
    }
}
