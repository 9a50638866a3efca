/*
 * Checks CategoryFilterView's tap handling on a bare Application. The first tap selects the view
 * and fires onClickWhenNotSelectListener, and an immediate second tap is dropped. Once the clock
 * is past the debounce, a tap on the selected view fires onSelectClick and expands the list.
 */
package feed

import android.app.Application
import com.cyrerio.core.view.CategoryFilterView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoryFilterViewTest {

    @Test
    fun firstTapSelectsThenTapsAfterTheDebounceToggleTheList() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = CategoryFilterView(activity, null)
        activity.setContentView(view)
        // Counters for the two callbacks, so each one's number of calls can be asserted.
        var selected = 0
        var toggled = 0
        view.onClickWhenNotSelectListener = { selected++ }
        view.onSelectClick = { toggled++ }
        view.performClick()
        view.performClick() // dropped: within 200 ms
        assertTrue(view.isSelected)
        assertEquals(1, selected)
        assertFalse(view.expanded)
        // 250 ms is past the 200 ms window; idling then runs any main-looper work due by the new
        // time.
        ShadowSystemClock.advanceBy(Duration.ofMillis(250))
        ShadowLooper.idleMainLooper()
        view.performClick()
        // Because the view is already selected, this tap toggles the list instead of selecting
        // again.
        assertTrue(view.expanded)
        assertEquals(1, toggled)
    }
}
