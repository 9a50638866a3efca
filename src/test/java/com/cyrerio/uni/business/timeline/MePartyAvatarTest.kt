/*
 * Tests the avatar ring and avatar click for a user who is in a party room, using the
 * PartyRoomEntry helper and the stub backend's party area. Both tests add room p7 with 100002 as
 * its owner and member. The first opens that room through the helper and then checks the ring on
 * the me page inside MainActivity. The second opens 100002's profile screen, waits for the ring
 * and clicks the avatar. In both tests, clicking the avatar must lead to PartyChatActivity with
 * the room id p7, which is read from the intents Robolectric recorded.
 */
package com.cyrerio.uni.business.timeline

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.party.partyactivity.PartyChatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import partychat.PartyRoomEntry
import pay.waitForMovingClock
import stub.backend.PartyArea
import stub.backend.StubBackend

/** The me page of a user in a party room: its avatar wears the room's ring (an animation asset) and takes the user back into the room. */
@RunWith(RobolectricTestRunner::class)
class MePartyAvatarTest {
    /**
     * Each test uses this one helper: setUp signs two users in through it and tearDown closes it.
     */
    private val entry = PartyRoomEntry()

    @Before
    fun setUp() = entry.signIn("100001" to "Ann", "100002" to "Bob")

    @After
    fun tearDown() = entry.close()

    private fun allFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }

    @Test
    fun theAvatarOfAUserInARoomOpensTheRoom() {
        // Room p7 is owned by 100002, who is also added as its only member.
        StubBackend.area(PartyArea::class.java).rooms["p7"] = PartyArea.Room("p7", "100002").apply { name = "Quiz night"; members.add("100002") }
        entry.openRoom("p7")
        val main = entry.start(MainActivity::class.java, null)
        shadowOf(Looper.getMainLooper()).idle()
        // The first MeTimelineFragment found anywhere in the fragment tree.
        val me = allFragments(main.supportFragmentManager.fragments).filterIsInstance<MeTimelineFragment>().first()
        assertEquals(View.VISIBLE, me.binding.headerView.avatarPartyBorder.visibility)

        me.binding.headerView.avatar.performClick()
        var started: Intent? = null
        // Other started activities are taken and dropped, and the first PartyChatActivity intent
        // is kept so later polls cannot replace it.
        waitForMovingClock { started = started ?: shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == PartyChatActivity::class.java.name }; started != null }
        assertEquals("p7", started!!.getStringExtra("id"))
    }

    @Test
    fun theAvatarOnTheProfileOfAUserInARoomTakesTheVisitorIntoIt() {
        StubBackend.area(PartyArea::class.java).rooms["p7"] = PartyArea.Room("p7", "100002").apply { name = "Quiz night"; members.add("100002") }
        val profile = entry.start(UserTimelineActivity::class.java, Intent().putExtra("data", UserInfo(uid = "100002", nickname = "Bob")))
        // The ring shows only after the user's room is known, so it is waited for and not read at
        // once.
        waitForMovingClock { profile.binding.headerView.avatarPartyBorder.visibility == View.VISIBLE }

        profile.binding.headerView.avatar.performClick()
        var started: Intent? = null
        // As above, only the first intent aimed at PartyChatActivity is kept.
        waitForMovingClock { started = started ?: shadowOf(profile).nextStartedActivity?.takeIf { it.component?.className == PartyChatActivity::class.java.name }; started != null }
        assertEquals("p7", started!!.getStringExtra("id"))
    }
}
