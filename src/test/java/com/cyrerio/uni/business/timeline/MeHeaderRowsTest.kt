/*
 * Checks that two header rows on the me page open their screens when the page is hosted by
 * MainActivity. A signed-in user u1 is set and the stub backend is running. Each test builds
 * MainActivity, idles the main looper, finds the first MeTimelineFragment anywhere in the fragment
 * tree, clicks a row, and reads the intent Robolectric recorded. The collections row must open the
 * following list for u1, and the edit-profile row must open the profile editor and hide its notice
 * dot.
 */
package com.cyrerio.uni.business.timeline

import android.os.Looper
import androidx.fragment.app.Fragment
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.StubBackend

/** The me page's header rows open their screens from MainActivity (the row once cast its host to UserTimelineActivity). */
@RunWith(RobolectricTestRunner::class)
class MeHeaderRowsTest {

    @Before
    fun setUp() {
        StubBackend.start()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    /**
     * Walks nested fragment managers depth-first, listing each parent before its children, because
     * the me page sits inside other fragments and is not a top-level fragment of MainActivity.
     */
    private fun allFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }

    @Test
    fun collectionsRowOpensTheFollowingList() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the setup work posted to the main looper so the fragment tree exists before it is
        // searched.
        shadowOf(Looper.getMainLooper()).idle()
        val me = allFragments(main.supportFragmentManager.fragments).filterIsInstance<MeTimelineFragment>().first()

        me.binding.headerView.myCollectionsContent.performClick()

        val next = shadowOf(main).nextStartedActivity
        assertEquals(FriendListActivity::class.java.name, next.component!!.className)
        assertEquals("following", next.getStringExtra("type"))
        // The userInfo extra is expected to carry the signed-in user set in setUp.
        assertEquals("u1", (next.getSerializableExtra("userInfo") as UserInfo).uid)
    }

    @Test
    fun editProfileOpensTheProfileEditor() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val me = allFragments(main.supportFragmentManager.fragments).filterIsInstance<MeTimelineFragment>().first()

        me.binding.headerView.editProfile.performClick()

        assertEquals(com.cyrerio.uni.business.profile.EditProfileActivity::class.java.name,
            shadowOf(main).nextStartedActivity.component!!.className)
        // The notice dot next to edit profile is expected to be hidden once the row is clicked.
        assertEquals(android.view.View.GONE, me.binding.headerView.editProfileNotify.visibility)
    }
}
