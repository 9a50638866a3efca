package partychat

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import floating.PartyMessageExtractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.PartyArea
import stub.backend.StubBackend

/** Back from a party room keeps the room going behind its float window (its ring an animation asset), which the next screen shows. */
@RunWith(RobolectricTestRunner::class)
class PartyFloatWindowTest {
    private val entry = PartyRoomEntry()

    @Before
    fun setUp() = entry.signIn("100001" to "Ann", "100002" to "Bob")

    @After
    fun tearDown() = entry.close()

    @Test
    fun backFromARoomShowsItsFloatWindowOnTheNextScreen() {
        StubBackend.area(PartyArea::class.java).rooms["p7"] = PartyArea.Room("p7", "100002").apply { name = "Quiz night"; members.add("100002") }
        // The float window's keeper is app-wide and may have been made under an earlier test's application.
        val windows = PartyMessageExtractor.getInstance().also { it.floatView = null }
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(windows)
        val room = entry.openRoom("p7")

        room.onBackPressed()
        val next = entry.start(AppCompatActivity::class.java, null)
        shadowOf(Looper.getMainLooper()).idle()

        val float = windows.floatView!!
        assertSame(next.findViewById<ViewGroup>(android.R.id.content), float.parent)
        assertEquals(View.VISIBLE, float.visibility)
    }
}
