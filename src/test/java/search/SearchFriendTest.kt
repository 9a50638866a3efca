/*
 * Checks the friend picker that ModifyBudInfoActivity opens from its @ action, against the stub
 * backend, signed in as u1. Friends are users followed both ways, so of Annie, Bob and Anna only
 * the first two are listed. Searching "ann" narrows the list to Annie, and picking her puts @Annie
 * into the description. Saving then stores u2 in world w1's intro. settle waits for each step by
 * running the main looper.
 */
package search

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import com.cyrerio.uni.business.home.ModifyBudInfoActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonObject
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
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
class SearchFriendTest {

    @Before
    fun startBackend() {
        StubBackend.start()
        StubBackend.area(LoginArea::class.java).current = "u1"
        // Sets the signed-in user directly rather than through loginUser; the backend's current
        // user is set to the same u1.
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun stopBackend() {
        StubBackend.stop()
    }

    /**
     * Unlike waitFor, it doesn't fail at its 10 s deadline: it idles once more and returns,
     * leaving the following assert to report the failure.
     */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aFriendFoundByNameIsMentionedInTheWorldsDescription() {
        val login = StubBackend.area(LoginArea::class.java)
        listOf("u2" to "Annie", "u3" to "Bob", "u4" to "Anna").forEach { (uid, name) ->
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        val friends = StubBackend.area(ChatArea::class.java)
        listOf("u2", "u3").forEach { friends.follow("u1", it); friends.follow(it, "u1") }
        // u4 doesn't follow back, so Anna is not a friend, and the picker should list only Annie
        // and Bob.
        friends.follow("u1", "u4") // followed, but not a friend
        val world = StubBackend.area(HomeArea::class.java).addWorld("w1", "Island", uid = "u1")

        val edit = Robolectric.buildActivity(ModifyBudInfoActivity::class.java,
            ModifyBudInfoActivity.createIntent(RuntimeEnvironment.getApplication(),
                BudEntity(name = "Island", id = "w1", uid = "u1", type = 1), "profile")).setup().get()
        edit.binding.atAction.performClick()
        lateinit var picker: SearchFriendFragment
        settle {
            // The fragment may not exist yet on early rounds, so the lambda returns false until it
            // does. After that it waits for the fragment's view and two rows.
            picker = edit.supportFragmentManager.fragments.filterIsInstance<SearchFriendFragment>().firstOrNull()
                ?: return@settle false
            picker.view != null && picker.adapter.data.size == 2
        }
        assertEquals(listOf("Annie", "Bob"), picker.adapter.data.map { (it as UserInfo).nickname })

        picker.binding.editName.setText("ann")
        picker.binding.editName.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle { picker.adapter.data.size == 1 }
        assertEquals(listOf("Annie"), picker.adapter.data.map { (it as UserInfo).nickname })

        val rows = picker.binding.list.recyclerView
        // The recycler is laid out by hand so it has row views; after the search, row 0 is Annie,
        // the only match.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1600)
        rows.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(edit.binding.editDescription.text.toString().contains("@Annie"))

        edit.binding.btnDown.performClick()
        settle { edit.isFinishing }
        // The description shows @Annie, but the stored intro holds her uid, u2.
        assertTrue((world["intro"] as String).contains("u2"))
    }
}
