/*
 * Tests the system notices page: two notices for the signed-in user are put on the stub backend,
 * and the page must show both titles with the later-added one first, along with its body text.
 * Text is read from every Compose semantics node under the window, measured first, so the checks
 * do not depend on how the rows are built.
 */
package com.cyrerio.uni.business.chat.system

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import pay.nodes
import pay.waitFor
import stub.backend.LoginArea
import stub.backend.NoticeArea
import stub.backend.StubBackend

/** The system notices page lists the user's notices from the backend, the newest first. */
@RunWith(RobolectricTestRunner::class)
class SystemNotificationActivityTest {
    private var screen: ActivityController<SystemNotificationActivity>? = null

    @Before
    fun setUp() {
        StubBackend.start()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
        val login = StubBackend.area(LoginArea::class.java)
        login.users["u1"] = com.google.gson.JsonObject().apply { addProperty("uid", "u1"); addProperty("nickname", "Ann") }
        login.current = "u1"
        val notices = StubBackend.area(NoticeArea::class.java)
        // Added before "New season", so it must be shown after it.
        notices.addNotice("u1", "Maintenance tonight", "The servers restart at 2:00")
        notices.addNotice("u1", "New season", "Season two starts today")
    }

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    /**
     * Flattens each node's Text semantics, which is a list per node; orEmpty turns nodes without
     * text into nothing.
     */
    private fun texts(): List<String> = nodes(screen!!.get().window.decorView, measureFirst = true)
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    @Test
    fun theUsersNoticesAreListedNewestFirst() {
        screen = Robolectric.buildActivity(SystemNotificationActivity::class.java).setup()
        // Waits for both titles before the order is checked, so neither indexOf below can be -1.
        waitFor { texts().containsAll(listOf("New season", "Maintenance tonight")) }
        val shown = texts()
        // The shown list is the failure message, so a wrong order prints what the page had.
        assertTrue(shown.toString(), shown.indexOf("New season") < shown.indexOf("Maintenance tonight"))
        assertTrue(shown.toString(), "Season two starts today" in shown)
    }
}
