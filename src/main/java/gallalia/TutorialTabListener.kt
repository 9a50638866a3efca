package gallalia

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.widget.TextView
import app.bud.util.toStyledSpannable as applySpan
import com.google.android.material.tabs.TabLayout
import com.cyrerio.uni.R
import com.cyrerio.uni.business.creator.academy.detail.GallaLiaActivity

class TutorialTabListener(private val activity: GallaLiaActivity) :
    TabLayout.OnTabSelectedListener {

    // 选中：标题加粗并高亮
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Marking the custom view selected lets selector drawables and colours follow the tab
        // state.
        tab?.customView?.isSelected = true
        tab?.customView?.findViewById<TextView>(R.id.tab_motion_count)?.run {
            // The text is rebuilt as a bold span on selection and a normal span in onTabUnselected, so both
            // callbacks must run to keep styling consistent.
            text = text.toString().applySpan(StyleSpan(Typeface.BOLD))
            setTextColor(activity.getColor(R.color.text_color_1))
        }
    }

    // 取消选中：恢复普通字体和颜色
    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Unselected tabs fall back to text_color_2; tab_motion_count must exist in the custom
        // view or the styling is skipped.
        tab.customView?.isSelected = false
        tab.customView?.findViewById<TextView>(R.id.tab_motion_count)?.run {
            text = text.toString().applySpan(StyleSpan(Typeface.NORMAL))
            setTextColor(activity.getColor(R.color.text_color_2))
        }
    }

    /**
     * Reselecting a tab changes nothing.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        // No-op
    }
}
