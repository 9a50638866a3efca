/*
 * Reacts to tab changes on the feature detail screen. Selecting a tab marks its custom view
 * selected, sends a click analytics event describing the tab, and bolds its count label in the
 * primary text color. Unselecting clears the selected state and returns the label to normal weight
 * and the secondary color. Reselection does nothing.
 */
package app.feature.tracking

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.login.LoginModel
import app.feature.model.MomentPagerAdapter
import app.feature.model.TabItem
import app.bud.util.toStyledSpannable as applySpan
import app.bud.util.isOwner

internal class FeatureTabSelectionListener(
    private val adapter: MomentPagerAdapter,
    private val activity: FeatureDetailActivity
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.customView?.isSelected = true

        // Tab positions must line up with indexes in adapter.tabs, and each entry must be a
        // TabItem, or the lookup or the cast throws.
        val item = adapter.tabs[tab.position] as TabItem

        analytics.TrackEvent.create("click", "model_detail").apply {
            // Type is "me" when the current user owns the entity, otherwise "profile".
            putString(
                "type",
                if (activity.budEntity.isOwner()) {
                    "me"
                } else {
                    "profile"
                }
            )
            // Only the used, comment and collected tab types map to an element name; any other
            // type is reported with an empty string.
            setPageElement(
                when (item.type) {
                    "used" -> {
                        "used_by_click"
                    }

                    "comment" -> {
                        "comments_click"
                    }

                    "collected" -> {
                        "collects_click"
                    }

                    else -> {
                        ""
                    }
                }
            )
            putString("area", LoginModel.userInfo.region)
            putString("model_id", activity.budEntity.id)
            // Sent as null when the entity has no profile.
            putString("creator_id", activity.budEntity.profile?.uid)
        }.track()

        // The count text is turned into a plain string before the bold span is applied. The whole
        // step is skipped when the tab has no custom view or no count label.
        tab.customView?.let { cv ->
            cv.findViewById<TextView?>(R.id.tab_motion_count)?.also { tvCount ->
                tvCount.text.toString().applySpan(StyleSpan(Typeface.BOLD)).also {
                    tvCount.text = it
                }
                tvCount.setTextColor(activity.getColor(R.color.text_color_1))
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.isSelected = false
        tab.customView?.let { cv ->
            cv.findViewById<TextView?>(R.id.tab_motion_count)?.also { tvCount ->
                tvCount.text.toString().applySpan(StyleSpan(Typeface.NORMAL)).also {
                    tvCount.text = it
                }
                tvCount.setTextColor(activity.getColor(R.color.text_color_2))
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
