/*
 * Tests the settings screen for system notices: turning its switch off must store notify_enabled
 * as "false" for the user on the backend and clear the shared open flag. The flag is static, so
 * setUp sets it to true and tearDown puts it back, which keeps later tests from starting with it
 * off. The switch is found through Compose semantics by searching the decor view's tree for the
 * first node that has a toggleable state, and it is flipped by invoking that node's click action
 * instead of a touch.
 */
package com.cyrerio.uni.business.chat.system

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.chat.system.NotificationViewModel2
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pay.waitFor
import stub.backend.LoginArea
import stub.backend.AccountSettingsArea
import stub.backend.StubBackend

/** The notices' settings page (opened by the notices page's "Settings"): silencing the notices stores notify_enabled=false on the backend. */
@RunWith(RobolectricTestRunner::class)
class SNSettingActivityTest {

    private var screen: ActivityController<SNSettingActivity>? = null

    @Before
    fun setUp() {
        StubBackend.start()
        // The uid "u1" must match the backend's current user, because the stored setting is read
        // back under "u1".
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
        val login = StubBackend.area(LoginArea::class.java)
        login.users["u1"] = com.google.gson.JsonObject().apply { addProperty("uid", "u1"); addProperty("nickname", "Ann") }
        login.current = "u1"
        // Starts as true so the test can see silencing turn it false.
        NotificationViewModel2.systemNotificationOpen = true
    }

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        // Runs work posted during destroy while the backend is still up.
        shadowOf(Looper.getMainLooper()).idle()
        StubBackend.stop()
        NotificationViewModel2.systemNotificationOpen = true
        LoginModel.userInfo = UserInfo()
    }

    /** The compose node under [root] that can be toggled (the silence switch). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun switchNode(root: View): SemanticsNode? {
        // Depth-first in child order; returns the first node carrying a ToggleableState, or null
        // if the subtree has none.
        fun find(node: SemanticsNode): SemanticsNode? {
            if (node.config.getOrNull(SemanticsProperties.ToggleableState) != null) return node
            return node.children.firstNotNullOfOrNull(::find)
        }
        // The Compose host view is measured and laid out first so its semantics tree is current;
        // the unmerged tree keeps the switch's node apart from its parents'.
        if (root is ViewRootForTest) { root.measureAndLayoutForTest(); return find(root.semanticsOwner.unmergedRootSemanticsNode) }
        // Plain view groups are searched child by child, and the first hit from any depth is
        // returned.
        if (root is ViewGroup) for (i in 0 until root.childCount) switchNode(root.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun silencingTheNoticesStoresTheSettingOnTheBackend() {
        screen = Robolectric.buildActivity(SNSettingActivity::class.java).setup()
        val root = screen!!.get().window.decorView
        // Waits until composition has produced the switch.
        waitFor { switchNode(root) != null }

        switchNode(root)!!.config[SemanticsActions.OnClick].action!!.invoke()
        val settings = StubBackend.area(AccountSettingsArea::class.java).appSettings
        // The backend stores the setting as a string, so the wait is on the key showing up rather
        // than on its value.
        waitFor { settings["u1"]?.get("notify_enabled") != null }

        assertEquals("false", settings["u1"]!!["notify_enabled"])
        // The flag changes after the backend answers, so it is polled rather than read at once.
        waitFor { !NotificationViewModel2.systemNotificationOpen }
        assertFalse(NotificationViewModel2.systemNotificationOpen)
    }
}
