/*
 * Styles TabLayout tabs as the selection changes and reports a click event for each newly selected
 * tab. A selected tab gets primary text and a rounded card background. An unselected tab gets
 * secondary text and a transparent background. Reselecting a tab does nothing.
 */
package feed2

import analytics.TrackEvent
import app.ui.binding.CaptionBinding
import app.ui6.ColorResolver
import com.google.android.material.tabs.TabLayout
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel

class TabSelectListener(private val fragment: MyLikesFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val binding = tab.tag as CaptionBinding
        val color = ColorResolver.getColor(R.color.text_color_1)
        binding.textView.setTextColor(color)
        binding.rootView.setBackgroundResource(R.drawable.bg_card_3_r20)

        // A click is reported when a tab is selected, keyed by that tab's position.
        val tracker = TrackEvent("click")
        // The page name depends on whether the shown user is the logged-in one, and a null uid is
        // compared as an empty string.
        tracker.setPageName(if (LoginModel.isCurrentUser(fragment.userInfo.uid ?: "")) "me" else "profile")
        tracker.setSubPageName("likes_tab")
        // Positions follow the pager order in MyLikesFragment: 0 is worlds, 1 is models (reported
        // as assets), and any other position is the feed.
        when (tab.position) {
            0 -> {
                tracker.setPageElement("likes_worlds")
            }
            1 -> {
                tracker.setPageElement("likes_assets")
            }
            else -> {
                tracker.setPageElement("likes_feed")
            }
        }
        tracker.track()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val binding = tab.tag as CaptionBinding
        val color = ColorResolver.getColor(R.color.text_color_3)
        binding.textView.setTextColor(color)
        val color1 = ColorResolver.getColor(R.color.tt_transparent)
        binding.rootView.setBackgroundColor(color1)
    }


    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
