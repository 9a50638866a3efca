/*
 * Follows a server-sent link from a system notice to a chat. Setup seeds two users, saves the
 * login, connects the IM and adds a notice for "me" whose redirect points at /chat/rong/router
 * with uid=u2. The test finds the notice's clickable "Check Now!" node in the Compose semantics
 * tree and invokes its click action. RongRouterActivity must then start, finish itself straight
 * after setup and start UniConversationActivity, whose title must become Bea.
 */
package com.cyrerio.uni.business.chat

import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.store.IMModel
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.system.SystemNotificationActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonObject
import io.rong.imlib.ImStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pay.nodes
import pay.waitFor
import stub.backend.LoginArea
import stub.backend.NoticeArea
import stub.backend.StubBackend

/**
 * `/chat/rong/router` is a route for links the server sends (any scheme and host): a system notice whose
 * "Check Now!" leads there opens the one-to-one chat with the link's uid.
 */
@RunWith(RobolectricTestRunner::class)
class RongRouterActivityTest {
    /**
     * Held so stop() can tear the notices screen down. The ?. chain skips this when the test never
     * built it.
     */
    private var notices: ActivityController<SystemNotificationActivity>? = null

    @Before
    fun signIn() {
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        for ((uid, name) in listOf("me" to "Me", "u2" to "Bea")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        login.current = "me"
        LoginModel.saveUserInfo(UserInfo(uid = "me", token = "t", nickname = "Me", rongcloud_token = "me"))
        IMModel.connectIM(LoginModel.userInfo.rongcloud_token)
        // The uid=u2 query parameter of the redirect names the user whose chat the router must
        // open.
        StubBackend.area(NoticeArea::class.java)
            .addNotice("me", "Bea wrote to you", "Say hello back", redirectUrl = "uni://app/chat/rong/router?uid=u2")
    }

    @After
    fun stop() {
        notices?.pause()?.stop()?.destroy()
        StubBackend.stop()
        ImStore.get().reset()
    }

    @Test
    fun aNoticesChatLinkOpensTheChatWithThatUser() {
        val app = RuntimeEnvironment.getApplication()
        notices = Robolectric.buildActivity(SystemNotificationActivity::class.java).setup()
        val root = notices!!.get().window.decorView
        // Searches again on each call, because the notices load asynchronously. A match must both
        // have an OnClick action and carry a Text entry equal to "Check Now!". orEmpty treats a
        // node without text as having none.
        fun checkNow() = nodes(root, measureFirst = true).firstOrNull {
            it.config.getOrNull(SemanticsActions.OnClick) != null &&
                it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Check Now!" }
        }
        waitFor { checkNow() != null }
        // Runs the node's click action directly instead of dispatching a touch. The !! fails if
        // the action has no handler.
        checkNow()!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        val routed = shadowOf(app).nextStartedActivity
        assertEquals(RongRouterActivity::class.java.name, routed.component?.className)
        val router = Robolectric.buildActivity(RongRouterActivity::class.java, routed).setup().get()
        // isFinishing right after setup shows the router only forwards the link and closes.
        assertTrue(router.isFinishing)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(UniConversationActivity::class.java.name, opened.component?.className)
        val chat = Robolectric.buildActivity(UniConversationActivity::class.java, opened).setup().get()
        // The chat is the private one with u2: its title is u2's name, fetched by the screen.
        waitFor { chat.findViewById<TextView>(R.id.title).text == "Bea" }
    }
}
