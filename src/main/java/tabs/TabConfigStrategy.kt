package tabs

import android.os.Build
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.CaptionBinding
import com.cyrerio.uni.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import feed2.MyLikesFragment

/**
 * Tabs of the likes pager (worlds, assets, feed): each tab gets a my_likes_top_tab_item view whose
 * CaptionBinding is kept in the tab's tag, where TabSelectListener restyles it. [kind] is the
 * selector of the shared tab callback this stands for; MyLikesFragment passes 8.
 */
class TabConfigStrategy(
    private val fragment: MyLikesFragment,
    private val kind: Int,
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val layout = LayoutInflater.from(fragment.context).inflate(R.layout.my_likes_top_tab_item, null, false) as ConstraintLayout
        val content = layout.findViewById<TextView>(R.id.content)
        // Positions past 1 use the navi_tab_feed label.
        content.text = when (position) {
            0 -> fragment.getString(R.string.worlds)
            1 -> fragment.getString(R.string.assets)
            else -> fragment.getString(R.string.navi_tab_feed)
        }
        tab.setTag(CaptionBinding(layout, content))
        tab.setCustomView(layout)
        tab.view.isLongClickable = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tab.view.tooltipText = null
        }
    }
}
