/*
 * Opens the private chat with u2, taps the more menu, then the block row of ChatOptionsDialog, and
 * confirms in BlockUserDialog. It then checks that the IM blacklist and the BlockArea record both
 * hold u2, and that the dialog goes away. Setup seeds two users and signs in "me", and teardown
 * stops the backend and resets ImStore. Every step waits with waitFor, because each dialog and the
 * block result appear some time after the click that causes them.
 */
package app.click

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.im.chat.ChatOptionsDialog
import app.store.IMModel
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.UniConversationActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonObject
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.ImStore
import io.rong.imlib.model.Conversation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import stub.backend.BlockArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import pay.waitFor

/** The block dialog as the one-to-one chat's more menu opens it. */
@RunWith(RobolectricTestRunner::class)
class BlockUserDialogTest {

    @Before
    fun signIn() {
        StubBackend.start()
        val users = StubBackend.area(LoginArea::class.java).users
        for ((uid, name) in listOf("me" to "Me", "u2" to "Bea")) {
            users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        StubBackend.area(LoginArea::class.java).current = "me"
        LoginModel.saveUserInfo(UserInfo(uid = "me", token = "t", nickname = "Me", rongcloud_token = "me"))
        IMModel.connectIM(LoginModel.userInfo.rongcloud_token)
    }

    @After
    fun stop() {
        StubBackend.stop()
        ImStore.get().reset()
    }

    @Test
    fun aConfirmedBlockReachesTheBackendAndTheImBlacklist() {
        val app = RuntimeEnvironment.getApplication()
        RouteUtils.routeToConversationActivity(app, Conversation.ConversationType.PRIVATE, "u2", Bundle.EMPTY)
        val chat = Robolectric.buildActivity(UniConversationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        chat.onOptionsItemSelected(RoboMenuItem(R.id.menu_action_more))
        lateinit var options: ChatOptionsDialog
        waitFor {
            // Returning false from the lambda makes waitFor retry until the options dialog is
            // attached. Only then is its view inspected.
            options = chat.supportFragmentManager.fragments.filterIsInstance<ChatOptionsDialog>().firstOrNull() ?: return@waitFor false
            // Waiting for the block entry to be VISIBLE, not just for the dialog to exist, means
            // the tap below lands on a shown row.
            options.view?.findViewById<View>(R.id.block)?.visibility == View.VISIBLE
        }
        // The tap goes to the block_layout container, while readiness was checked on the block
        // view inside it.
        options.requireView().findViewById<View>(R.id.block_layout).performClick()
        lateinit var block: BlockUserDialog
        waitFor {
            block = chat.supportFragmentManager.fragments.filterIsInstance<BlockUserDialog>().firstOrNull() ?: return@waitFor false
            block.view != null
        }
        // The question is read from the binding's secondText. thirdText, clicked next, is the
        // confirming action.
        assertEquals(app.getString(R.string.are_you_sure_to_block_this_user), block.dialogAskBinding.secondText.text.toString())

        block.dialogAskBinding.thirdText.performClick()
        waitFor { ImStore.get().isBlacklisted("u2") }
        // BlockArea.blocks maps a blocker's uid to the set of uids they blocked; for "me" it must
        // be exactly {u2}.
        assertEquals(setOf("u2"), StubBackend.area(BlockArea::class.java).blocks["me"])
        // Once the block is done, the dialog must detach itself from the fragment manager.
        waitFor { !block.isAdded }
    }
}
