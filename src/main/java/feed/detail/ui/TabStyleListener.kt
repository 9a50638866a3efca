/*
 * Restyles custom tab views as the selection changes. The selected tab's count text turns bold
 * with text_color_1, and an unselected tab's turns normal with text_color_2. Reselecting does
 * nothing.
 */
package feed.detail.ui

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.widget.TextView
import app.bud.util.toStyledSpannable as applySpan
import com.google.android.material.tabs.TabLayout
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feed.detail.FeedDetailActivity

class TabStyleListener(val activity: FeedDetailActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.isSelected = false
        tab.customView?.findViewById<TextView>(R.id.tab_motion_count)?.run {
            // Converting the text to a String first drops any earlier spans, so only the new style
            // is applied.
            text = text.toString().applySpan(StyleSpan(Typeface.NORMAL))
            setTextColor(activity.getColor(R.color.text_color_2))
        }
    }

    /**
     * Here the tab is nullable, so every access is guarded.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.isSelected = true
        tab?.customView?.findViewById<TextView>(R.id.tab_motion_count)?.run {
            text = text.toString().applySpan(StyleSpan(Typeface.BOLD))
            setTextColor(activity.getColor(R.color.text_color_1))
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
