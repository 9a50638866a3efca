/*
 * Exercises another user's profile screen (UserTimelineActivity, opened as a comment's avatar
 * opens it) against StubBackend's friends, block and login areas. It checks both the button labels
 * and the backend sets that the clicks change. setUp registers Ann (100001, signed in) and Bob
 * (100002) and saves Ann through LoginModel.saveUserInfo. Before clicking, each test waits for
 * Bob's nickname or another visible result. Each wait condition checks the stub's state and the
 * label together, so a request that landed without the UI catching up still fails. The me-page
 * test also builds MainActivity and finds its MeTimelineFragment through nested fragment managers.
 */
package com.cyrerio.uni.business.timeline

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import app.click.BlockUserDialog
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.BlockArea
import stub.backend.FriendsArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import pay.waitForMovingClock
import org.robolectric.shadows.ShadowToast

/** Following and unfollowing another user from their profile's follow button; unblocking them from it. */
@RunWith(RobolectricTestRunner::class)
class ProfileFollowTest {

    @Before
    fun setUp() {
        // Utils is given the Robolectric application before the backend starts and the login is
        // saved.
        Utils.init(RuntimeEnvironment.getApplication())
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        // Both users exist in LoginArea, so the profile can load Bob's nickname and the stub knows
        // Ann.
        for ((uid, name) in listOf("100001" to "Ann", "100002" to "Bob")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        // Ann is the current user both in the stub and in LoginModel, so follows and blocks are
        // recorded under her uid, 100001.
        login.current = "100001"
        LoginModel.saveUserInfo(UserInfo(uid = "100001", token = "t", nickname = "Ann"))
    }

    @After
    fun tearDown() = StubBackend.stop()

    @Test
    fun theFollowButtonFollowsAndThenUnfollowsTheUser() {
        val friends = StubBackend.area(FriendsArea::class.java)
        // As a comment's avatar opens another user's profile.
        val intent = Intent().putExtra("data", UserInfo(uid = "100002")).putExtra("source", "world_comment")
        val profile = Robolectric.buildActivity(UserTimelineActivity::class.java, intent).setup().get()
        val nickname = profile.findViewById<TextView>(R.id.nickname_tv)
        val button = profile.findViewById<TextView>(R.id.btn_follow_tv)
        // The nickname turning to Bob shows the profile request has answered; only then is the
        // follow button's label meaningful.
        waitForMovingClock { nickname.text.toString() == "Bob" }
        assertEquals(profile.getString(R.string.follow), button.text.toString())

        profile.findViewById<android.view.View>(R.id.btn_follow).performClick()
        // After the follow, Ann's set in the stub must be exactly Bob and the label must read
        // following; if either check fails, the wait continues.
        waitForMovingClock { friends.follows["100001"] == setOf("100002") && button.text.toString() == profile.getString(R.string.following) }

        profile.findViewById<android.view.View>(R.id.btn_follow).performClick()
        // Unfollowing empties Ann's set; isNullOrEmpty accepts either a removed entry or an empty
        // set.
        waitForMovingClock { friends.follows["100001"].isNullOrEmpty() && button.text.toString() == profile.getString(R.string.follow) }
    }

    @Test
    fun theMoreMenuRemovesAFollower() {
        val friends = StubBackend.area(FriendsArea::class.java)
        // follow(a, b) records a following b. Here Bob follows Ann, so on Bob's profile Ann can
        // remove him as a follower.
        friends.follow("100002", "100001")
        val intent = Intent().putExtra("data", UserInfo(uid = "100002")).putExtra("source", "world_comment")
        val profile = Robolectric.buildActivity(UserTimelineActivity::class.java, intent).setup().get()
        waitForMovingClock { profile.findViewById<TextView>(R.id.nickname_tv).text.toString() == "Bob" }

        profile.findViewById<android.view.View>(R.id.more).performClick()
        // Looked up lazily, because the CommentActionDialog is added to the activity's fragment
        // manager only after the click on more.
        val sheet = { profile.supportFragmentManager.fragments.filterIsInstance<app.click.CommentActionDialog>().firstOrNull() }
        // Waits until the remove_follower row is visible before reading its text and clicking it.
        waitForMovingClock { sheet()?.view?.findViewById<android.view.View>(R.id.remove_follower)?.visibility == android.view.View.VISIBLE }
        val row = sheet()!!.requireView().findViewById<android.widget.TextView>(R.id.remove_follower)
        assertEquals(profile.getString(R.string.remove_follower), row.text.toString())
        row.performClick()

        // Removal is shown on both sides: Bob's follow set is emptied in the stub, and the success
        // toast was shown.
        waitForMovingClock { friends.follows["100002"].isNullOrEmpty() && ShadowToast.showedToast(profile.getString(R.string.remove_follower_success)) }
    }

    /**
     * Flattens a fragment tree depth first, each fragment before its children. MeTimelineFragment
     * sits in a child fragment manager, so the top-level list alone would miss it. An empty list
     * gives an empty result.
     */
    private fun allFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }

    @Test
    fun aFollowMadeOnAProfileCountsOnTheMePage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The view != null filter skips any instance that has no view yet.
        val found = { allFragments(main.get().supportFragmentManager.fragments).filterIsInstance<MeTimelineFragment>().firstOrNull { it.view != null } }
        waitForMovingClock { found() != null }
        val me = found()!!
        val following = me.binding.headerView.followingCount
        // Baseline: Ann follows nobody, so the me page shows 0 before the profile opens.
        waitForMovingClock { following.text.toString() == "0" }

        val intent = Intent().putExtra("data", UserInfo(uid = "100002")).putExtra("source", "world_comment")
        val profile = Robolectric.buildActivity(UserTimelineActivity::class.java, intent).setup()
        waitForMovingClock { profile.get().findViewById<TextView>(R.id.nickname_tv).text.toString() == "Bob" }
        profile.get().findViewById<android.view.View>(R.id.btn_follow).performClick()
        // The me page stays alive behind the profile and must change to 1 after the follow without
        // being rebuilt.
        waitForMovingClock { following.text.toString() == "1" }

        assertEquals("1", following.text.toString())
        // This test destroys both screens itself, profile first, and then runs the looper, because
        // tearDown here only stops the backend.
        profile.pause().stop().destroy()
        main.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aBlockedUsersProfileShowsTheBlockAndItsButtonUnblocks() {
        val blocks = StubBackend.area(BlockArea::class.java)
        // Ann has blocked Bob before the profile opens, so the follow button should read block.
        blocks.blocks["100001"] = linkedSetOf("100002")
        val intent = Intent().putExtra("data", UserInfo(uid = "100002")).putExtra("source", "world_comment")
        val profile = Robolectric.buildActivity(UserTimelineActivity::class.java, intent).setup().get()
        val button = profile.findViewById<TextView>(R.id.btn_follow_tv)
        waitForMovingClock { button.text.toString() == profile.getString(R.string.block) }

        profile.findViewById<android.view.View>(R.id.btn_follow).performClick()
        val dialog = { profile.supportFragmentManager.fragments.filterIsInstance<BlockUserDialog>().firstOrNull() }
        waitForMovingClock { dialog()?.view != null }
        // The dialog's second text asks whether to unblock; its third text is clicked next to
        // confirm.
        assertEquals(profile.getString(R.string.are_you_sure_to_unblock_this_user), dialog()!!.dialogAskBinding.secondText.text.toString())
        dialog()!!.dialogAskBinding.thirdText.performClick()

        // Unblocking empties Ann's block set and turns the button back to follow.
        waitForMovingClock { blocks.blocks["100001"].isNullOrEmpty() && button.text.toString() == profile.getString(R.string.follow) }
    }
}
