/*
 * Runs VoteEditAdapter inside a RecyclerView laid out by hand, where type 1 items are options and
 * type 2 is the add row. Starting from two options and an add row, three taps on the last row grow
 * the list to five options and the add row gives way. The delete buttons are then enabled, and
 * removing an option brings the add row back.
 */
package feed

import android.app.Application
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feed.bean.VoteItemBean
import feed.vote.ui.VoteEditAdapter
import feed.vote.ui.VoteEditItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoteEditAdapterTest {

    /**
     * A type 1 option item with an empty VoteItemBean.
     */
    private fun option() = VoteEditItem(1).apply { bean = VoteItemBean() }

    @Test
    fun optionsGrowToFiveAndOnlyExtraOnesCanBeRemoved() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = VoteEditAdapter()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        adapter.setList(listOf(option(), option(), VoteEditItem(2)))
        // Measures and lays out at 1000×4000 so every row has a child view, then idles to run
        // posted work.
        fun layout() { list.measure(1000, 4000); list.layout(0, 0, 1000, 4000); ShadowLooper.idleMainLooper() }
        layout()
        // two options are the minimum: their delete buttons are off
        assertFalse(list.getChildAt(0).findViewById<ImageView>(R.id.iv_item_option).isEnabled)
        repeat(3) {
            // While fewer than five options exist, the last child is the add row, so three taps
            // take the options from 2 to 5.
            list.getChildAt(list.childCount - 1).performClick()
            // Moves the main looper 600 ms ahead so delayed work from the click up to then runs
            // before the next layout and tap.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
            layout()
        }
        // the fifth option takes the place of the add row
        assertEquals(listOf(1, 1, 1, 1, 1), adapter.data.map { it.type })
        assertTrue(list.getChildAt(0).findViewById<ImageView>(R.id.iv_item_option).isEnabled)
        list.getChildAt(0).findViewById<ImageView>(R.id.iv_item_option).performClick()
        // Deleting one of five leaves four options and brings back the add row at the end.
        assertEquals(listOf(1, 1, 1, 1, 2), adapter.data.map { it.type })
    }
}
