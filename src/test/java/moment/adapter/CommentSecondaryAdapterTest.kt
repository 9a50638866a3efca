package moment.adapter

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.mention.entity.CommentBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// libpag's native player (the like animation's PAGView) has no JVM library: the native calls of its player, animator and file answer nothing
@Config(instrumentedPackages = ["org.libpag.PAGPlayer", "org.libpag.PAGAnimator", "org.libpag.PAGFile", "org.libpag.PAGComposition", "org.libpag.PAGLayer"])
class CommentSecondaryAdapterTest {

    @Test
    fun expandRowAsksForMoreRepliesAndFoldRowFolds() {
        val calls = mutableListOf<String>()
        val adapter = CommentSecondaryAdapter("c1", null, null)
        adapter.onExpandClick = { calls.add("expand") }
        adapter.onFoldUpClick = { calls.add("fold") }
        adapter.setList(listOf(CommentBean(viewType = 1, expandedNum = 3), CommentBean(viewType = 2)))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)

        list.getChildAt(0).findViewById<TextView>(R.id.expand_more_tv).performClick()
        list.getChildAt(1).findViewById<TextView>(R.id.fold_up_tv).performClick()
        assertEquals(listOf("expand", "fold"), calls)
    }
}
