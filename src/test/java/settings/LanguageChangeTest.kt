/*
 * Checks under Robolectric that picking Indonesian on the language screen saves the choice,
 * applies its locale to the application, and restarts at the main screen.
 */
package settings

import android.content.Intent
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.more.LanguageChangeActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The language screen: a chosen language is kept and applied, and the app starts over at the main screen. */
@RunWith(RobolectricTestRunner::class)
class LanguageChangeTest {

    @Test
    fun choosingIndonesianKeepsItAppliesItAndStartsOverAtTheMainScreen() {
        val screen = Robolectric.buildActivity(LanguageChangeActivity::class.java).setup().get()
        assertTrue(screen.binding.languageDefault.isChecked)

        // Only the radio button is checked; no confirm button is pressed.
        screen.binding.languageIndonesia.isChecked = true

        // The choice is kept under user_cur_lang in MMKV's default store and becomes the
        // application's first locale, id-ID.
        assertEquals("id", MMKV.defaultMMKV().getString("user_cur_lang", ""))
        assertEquals(Locale("id", "ID"), RuntimeEnvironment.getApplication().resources.configuration.locales[0])
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The flags must match exactly: new task, clear top and clear task together, and the
        // language screen itself finishes.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
        assertTrue(screen.isFinishing)
    }
}
