/*
 * Drives one room screen through the sheet that its title opens. Room p7 is put in the stub
 * backend's party area with Bob as host, and the user 100001 (Ann) opens it through
 * PartyRoomEntry. The test taps the title, then taps the sheet's container to follow the room.
 * Each step waits on a condition of the screen or of the stub's state, so the checks run only
 * after the asynchronous requests have landed.
 */
package party.mic

import android.widget.TextView
import app.party3.PartyManager
import com.cyrerio.uni.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import partychat.PartyRoomEntry
import org.robolectric.RobolectricTestRunner
import stub.backend.PartyArea
import stub.backend.StubBackend
import pay.waitForMovingClock

/** The room's info sheet (PartyInfoDialog), opened from the room's title: a member follows the room from it. */
@RunWith(RobolectricTestRunner::class)
class PartyInfoSheetTest {
    private lateinit var party: PartyArea
    /**
     * JUnit makes a new instance for each test, so each test gets its own entry: setUp signs the
     * users in through it and tearDown closes it.
     */
    private val entry = PartyRoomEntry()

    @Before
    fun setUp() {
        entry.signIn("100001" to "Ann", "100002" to "Bob")
        party = StubBackend.area(PartyArea::class.java)
    }

    @After
    fun tearDown() = entry.close()

    @Test
    fun aMemberFollowsTheRoomFromItsInfoSheet() {
        party.rooms["p7"] = PartyArea.Room("p7", "100002").apply { name = "Quiz night"; members.add("100002") }
        val room = entry.openRoom("p7")
        waitForMovingClock { room.findViewById<TextView>(R.id.party_title)?.text?.toString() == "Quiz night" }

        room.findViewById<TextView>(R.id.party_title)!!.performClick()
        var sheet: PartyInfoDialog? = null
        // The sheet is looked up again on each check, because it joins the fragment manager only
        // after the tap is handled; a non-null view means it has been created.
        waitForMovingClock { sheet = room.supportFragmentManager.findFragmentByTag("/party/info") as PartyInfoDialog?; sheet?.view != null }
        assertEquals("Bob", sheet!!.binding.nameText.text.toString())
        assertEquals("Follow", sheet!!.binding.detailText.text.toString())

        sheet!!.binding.container.performClick()
        waitForMovingClock { "100001" in party.rooms["p7"]!!.followers }
        // Once the server has taken it, the sheet closes and the room is followed.
        waitForMovingClock { room.supportFragmentManager.findFragmentByTag("/party/info") == null }
        assertEquals(true, PartyManager.getInstance().session!!.room.is_followed)
    }
}
