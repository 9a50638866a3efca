/*
 * Checks the follow button in a party room's header against the stub backend, through the shared
 * PartyRoomEntry. setUp signs in Ann (100001) and takes the backend's party area. Each test puts
 * room p7, owned by 100002, into that area and opens it through its route. It then idles the main
 * looper so the room's load is applied before anything is read. tearDown closes the entry, which
 * leaves the session and stops the backend.
 */
package partychat

import android.os.Looper
import android.view.View
import pay.latestToastText
import app.party3.PartyManager
import com.cyrerio.uni.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pay.waitFor
import stub.backend.PartyArea
import stub.backend.StubBackend

/** Following someone's party room from its header: stored on the backend, the room counts the follower, the button goes. */
@RunWith(RobolectricTestRunner::class)
class FollowPartyTest {
    private lateinit var party: PartyArea
    private val entry = PartyRoomEntry()

    @Before
    fun setUp() {
        entry.signIn("100001" to "Ann")
        party = StubBackend.area(PartyArea::class.java)
    }

    @After
    fun tearDown() = entry.close()

    @Test
    fun aRoomTheUserFollowsShowsNoFollowButtonOnEntry() {
        // Ann is already among the followers here, so the session's room comes back followed and
        // the header hides the button from the start.
        party.rooms["p7"] = PartyArea.Room("p7", "100002").apply { name = "Quiz night"; members.add("100002"); followers.add("100001") }
        val room = entry.openRoom("p7")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PartyManager.getInstance().session!!.room.is_followed)
        assertEquals(View.GONE, room.findViewById<View>(R.id.party_follow)!!.visibility)
    }

    @Test
    fun followingARoomFromItsHeaderIsStoredAndHidesTheButton() {
        party.rooms["p7"] = PartyArea.Room("p7", "100002").apply { name = "Quiz night"; members.add("100002") }
        val room = entry.openRoom("p7")
        shadowOf(Looper.getMainLooper()).idle()

        val join = room.findViewById<View>(R.id.party_follow)!!
        assertEquals(View.VISIBLE, join.visibility)
        join.performClick()
        // The follow request answers off the main thread, so waitFor keeps running the main looper
        // until the session marks the room followed. The extra idle after it lets the button and
        // the toast catch up.
        waitFor { PartyManager.getInstance().session!!.room.is_followed }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("100001" in party.rooms["p7"]!!.followers)
        assertEquals(View.GONE, join.visibility)
        assertEquals(room.getString(R.string.follow_room_success), latestToastText())
    }
}
