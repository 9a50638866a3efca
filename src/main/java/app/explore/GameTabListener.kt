/*
 * Reacts to tab changes on the game detail screen. Selecting a tab sends a click analytics event
 * chosen by the tab's position, then makes that tab's count label bold and gives it the primary
 * text color. Unselecting a tab sets the label back to normal weight and the secondary color.
 * Every event field comes from the activity's budEntity, so that field must be set before any tab
 * can be selected.
 */
package app.explore

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.widget.TextView
import app.bud.util.applySpan
import app.bud.util.isOwner
import com.google.android.material.tabs.TabLayout
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.GameDetailActivity

class GameTabListener(val activity: GameDetailActivity) : TabLayout.OnTabSelectedListener {

    /**
     * The tab is nullable here, so each access is null-safe. A null tab still sends the
     * visit_click event, because its position is equal to neither 0 nor 1, but its label styling
     * is skipped.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.isSelected = true
        // Position 0 sends comments_click and position 1 sends likes_click. Any other position,
        // for example 2, sends visit_click. Only page_element differs between the three branches.
        if (tab?.position == 0) {
            val event = analytics.TrackEvent.create("click", "page_name", "world_detail", "campaign", "world")
            // The type is "me" when the current user owns the world and "profile" otherwise.
            event.putString("type", if (activity.budEntity.isOwner()) "me" else "profile")
            event.putString("world_id", activity.budEntity.id)
            // Each putString returns the event, so this chain adds page_element and then sends the
            // event. The creator_id becomes null when the entity has no profile.
            event.putString("creator_id", activity.budEntity.profile?.uid)
                .putString("page_element", "comments_click")
                .track()
        } else if (tab?.position == 1) {
            val event = analytics.TrackEvent.create("click", "page_name", "world_detail", "campaign", "world")
            event.putString("type", if (activity.budEntity.isOwner()) "me" else "profile")
            event.putString("world_id", activity.budEntity.id)
            event.putString("creator_id", activity.budEntity.profile?.uid)
                .putString("page_element", "likes_click")
                .track()
        } else {
            val event = analytics.TrackEvent.create("click", "page_name", "world_detail", "campaign", "world")
            event.putString("type", if (activity.budEntity.isOwner()) "me" else "profile")
            event.putString("world_id", activity.budEntity.id)
            event.putString("creator_id", activity.budEntity.profile?.uid)
                .putString("page_element", "visit_click")
                .track()
        }
        // Converting the text to a String drops any earlier span before the bold span is applied.
        tab?.customView?.findViewById<TextView>(R.id.tab_motion_count)?.let {
            it.text = it.text.toString().applySpan(StyleSpan(Typeface.BOLD))
            it.setTextColor(activity.getColor(R.color.text_color_1))
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.isSelected = false
        // Undoes the selected styling, so a tab that loses selection goes back to the unselected
        // look.
        tab.customView?.findViewById<TextView>(R.id.tab_motion_count)?.let {
            it.text = it.text.toString().applySpan(StyleSpan(Typeface.NORMAL))
            it.setTextColor(activity.getColor(R.color.text_color_2))
        }
    }

    /**
     * Reselecting a tab does nothing, so tapping the current tab sends no event.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
