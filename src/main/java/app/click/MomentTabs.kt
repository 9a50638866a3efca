/*
 * Builds and labels custom TabLayout tabs for moment comments and likes. bindTabView inflates a
 * tab view and tags it with the key from tabs. updateTabCount later finds that view by the same
 * tag and writes a formatted count with a label that depends on the type.
 */
package app.click

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.cyrerio.compat.BaseCompatActivity
import com.cyrerio.uni.R
import app.bud.util.formatCount

object MomentTabs {
    fun bindTabView(context: BaseCompatActivity<*>, tab: TabLayout.Tab, pos: Int) {
        // pos indexes tabs directly, so it must be 0 or 1, or an IndexOutOfBoundsException is
        // thrown.
        val params = tabs[pos]
        tab.customView = LayoutInflater.from(context).inflate(R.layout.tab_item_moment, null).apply {
            tag = params.first
        }
    }

    val tabs = arrayListOf<Pair<String, Int>>(
            "comment" to R.drawable.drawable_tab_moment_comment,
            "like" to R.drawable.drawable_tab_moment_like
    )

    /**
     * Returns silently if no view carries the tag or if the view lacks the count TextView.
     * "comment" and "like" append a space and a word. "collected", "game_home" and "used" put the
     * count into a format string. Any other type shows the bare formatCount text.
     */
    fun updateTabCount(tabLayout: TabLayout, int: Int, type: String) {
        var str = int.formatCount()
        val tView = tabLayout.findViewWithTag<View>(type)?: return
        val tvi = tView.findViewById<TextView>(R.id.tab_motion_count)?:return
        when(type){
            "comment" ->    str += " "+tabLayout.context.getString(R.string.comments)
            "like" ->       str += " "+tabLayout.context.getString(R.string.liked)

            "collected",
            "game_home" ->  str = tabLayout.context.getString(R.string._collected, str)

            "used" ->       str = tabLayout.context.getString(R.string.feature_used, str)
        }

        tvi.text = str
    }
}
