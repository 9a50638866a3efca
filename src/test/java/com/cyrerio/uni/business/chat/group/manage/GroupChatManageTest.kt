/*
 * Tests the group settings screen by the app's own path. Setup seeds three users, signs in "me"
 * and connects IM with the saved token. makeGroup stores a ChatArea.Group in the stub, and
 * openSettings routes to its chat, opens settings from the menu and waits for loads. confirm
 * accepts the AskDialog. Each test acts on the screen, then reads the result back from the same
 * group object. Teardown stops the stub and resets ImStore.
 */
package com.cyrerio.uni.business.chat.group.manage

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AskDialog
import app.store.IMModel
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.UniConversationActivity
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonObject
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.ImStore
import io.rong.imlib.model.Conversation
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
import stub.backend.ChatArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import pay.waitFor
import pay.hasNoRunningRequest

/** The group settings page, opened from the group chat's menu: a member quits, the host removes a member or dismisses. */
@RunWith(RobolectricTestRunner::class)
class GroupChatManageTest {

    /**
     * Shared by the helpers and asserts; makeGroup must run before openSettings or reading it
     * throws. The tests read members and dismissed back from this instance, so they rely on the
     * stub changing the object put in its map.
     */
    private lateinit var group: ChatArea.Group

    @Before
    fun signIn() {
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        for ((uid, name) in listOf("me" to "Me", "u2" to "Bea", "u3" to "Cal")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        login.current = "me"
        LoginModel.saveUserInfo(UserInfo(uid = "me", token = "t", nickname = "Me", rongcloud_token = "me"))
        // Reads the token from LoginModel.userInfo, so saveUserInfo must come first.
        IMModel.connectIM(LoginModel.userInfo.rongcloud_token)
    }

    @After
    fun stop() {
        StubBackend.stop()
        // IM state lives outside the activities; resetting it keeps one test's conversations from
        // reaching the next.
        ImStore.get().reset()
    }

    private fun makeGroup(host: String) {
        group = ChatArea.Group("group_1", host).apply {
            name = "Weekend"
            // Host first, then the others in order minus the host: host "u2" gives [u2, me, u3],
            // host "me" gives [me, u2, u3].
            members.addAll(listOf(host) + listOf("me", "u2", "u3").filter { it != host })
        }
        StubBackend.area(ChatArea::class.java).groups[group.id] = group
    }

    /** The group's chat as the app routes to it, then its menu's settings entry. */
    private fun openSettings(): Pair<UniConversationActivity, GroupChatManageActivity> {
        val app = RuntimeEnvironment.getApplication()
        // The route only records a start in Robolectric; the chat activity is built from
        // nextStartedActivity below.
        RouteUtils.routeToConversationActivity(app, Conversation.ConversationType.GROUP, group.id, Bundle.EMPTY)
        val chat = Robolectric.buildActivity(UniConversationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The menu is clicked only after the chat holds its group info.
        waitFor { chat.groupInfo != null }
        shadowOf(chat).clickMenuItem(R.id.menu_action_more)
        val intent = shadowOf(app).nextStartedActivity
        // Checking the class name proves the menu item leads to settings before that screen is
        // built from the Intent.
        assertEquals(GroupChatManageActivity::class.java.name, intent.component?.className)
        val manage = Robolectric.buildActivity(GroupChatManageActivity::class.java, intent).setup().get()
        // onCreate's load and onResume's delayed one have both delivered.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        waitFor { manage.groupInfo != null && manage.viewModel.hasNoRunningRequest() }
        // labelOne shows the name set in makeGroup.
        assertEquals("Weekend", manage.binding.labelOne.text.toString())
        return chat to manage
    }

    private fun confirm(manage: GroupChatManageActivity) {
        // Idling first commits the dialog's show, so the fragment can be found; single() fails on
        // none or several.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = manage.supportFragmentManager.fragments.filterIsInstance<AskDialog>().single()
        // The tests treat third_text as the dialog's confirm choice.
        dialog.requireView().findViewById<View>(R.id.third_text).performClick()
    }

    @Test
    fun aMemberQuitsAndTheGroupChatCloses() {
        // "me" is a plain member here, which hides the dismiss card.
        makeGroup("u2")
        val (chat, manage) = openSettings()
        // Only the host is shown the dismiss card.
        assertEquals(View.GONE, manage.binding.cardDismiss.visibility)

        manage.binding.cardQuit.performClick()
        confirm(manage)

        waitFor { manage.isFinishing }
        // Quitting removes "me": [u2, me, u3] becomes [u2, u3].
        assertEquals(listOf("u2", "u3"), group.members)
        // Quitting closes the group chat screen as well.
        assertTrue(chat.isFinishing)
    }

    @Test
    fun theHostDismissesTheGroupAndItsChatCloses() {
        // "me" is host, so the dismiss card is shown and clickable.
        makeGroup("me")
        val (chat, manage) = openSettings()

        manage.binding.cardDismiss.performClick()
        confirm(manage)

        waitFor { manage.isFinishing }
        // dismissed is read from the group object the stub holds.
        assertTrue(group.dismissed)
        assertTrue(chat.isFinishing)
    }

    /**
     * Same fixed 1080x1920 pass as elsewhere; returns the list for chaining.
     */
    private fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Depth-first search of the view tree for the RecyclerView whose adapter is this exact
     * instance (===); the first match wins, null if none.
     */
    private fun recyclerOf(view: View, adapter: RecyclerView.Adapter<*>): RecyclerView? {
        if (view is RecyclerView && view.adapter === adapter) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) recyclerOf(view.getChildAt(i), adapter)?.let { return it }
        return null
    }

    @Test
    fun theHostRemovesAMemberPickedFromTheMembersList() {
        makeGroup("me")
        val (_, manage) = openSettings()
        val app = RuntimeEnvironment.getApplication()
        // The host's member grid ends with the add and remove tiles; the remove tile opens the member picker.
        val grid = laidOut(manage.binding.rvMembers)
        // The last laid-out child is the last tile only if the whole grid fits in 1920 px.
        grid.getChildAt(grid.childCount - 1).performClick()
        val select = Robolectric.buildActivity(FriendSelectListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { select.adapter.data.any { it.userInfo?.nickname == "Cal" } }
        // The !! fails the test if no RecyclerView in the picker is bound to select.adapter.
        val rows = laidOut(recyclerOf(select.window.decorView, select.adapter)!!)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.user_name)?.text?.toString() == "Cal" }.performClick()
        select.findViewById<View>(R.id.btn_confirm).performClick()
        // Idling commits the picker's AskDialog before it is looked up in the picker's own
        // fragment manager.
        shadowOf(Looper.getMainLooper()).idle()
        select.supportFragmentManager.fragments.filterIsInstance<AskDialog>().single()
            .requireView().findViewById<View>(R.id.third_text).performClick()

        // Removing Cal: [me, u2, u3] becomes [me, u2].
        waitFor { group.members == listOf("me", "u2") }
        assertTrue(select.isFinishing)
    }
}
