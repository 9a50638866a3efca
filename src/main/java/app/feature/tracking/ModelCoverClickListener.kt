/*
 * Handles a tap on a model cover in a FeatureListFragment. It first sends a click event with the
 * model's id, list position, tab, category, sub-page name and any labels. It then opens
 * FeatureDetailActivity with the model and the page, tab and source it came from.
 */
package app.feature.tracking

import android.content.Intent
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.feature.FeatureListFragment
import com.cyrerio.uni.business.home.entity.BudEntity
import ui.callbacks.BudPositionListener
import analytics.TrackEvent

internal class ModelCoverClickListener(
    private val fragment: FeatureListFragment,
    private val fromPage: String,
) : BudPositionListener {

    override fun onBudPosition(budEntity: BudEntity, pos: Int) {
        TrackEvent("click").run {
            page(fromPage)
            put("campaign", "model")
            element("model_cover_click")
            put("model_id", budEntity.id)
            putInt(pos, "idx")
            put("tab", fragment.tabOf(budEntity))
            putInt(budEntity.category, "type")
            // Here page type 0 maps to "for_you", 1 to "new" and 2 to "following"; any other value
            // sends an empty string.
            put("sub_page_name", when (fragment.pageType) {
                0 -> "for_you"
                1 -> "new"
                2 -> "following"
                else -> ""
            })
            // Labels are added only when the model has a from_tag.
            budEntity.from_tag?.let {
                put("first_label", it.parent)
                put("second_label", it.id)
            }
            send()
        }
        val tab = fragment.tabOf(budEntity)
        val intent = Intent(fragment.context, FeatureDetailActivity::class.java)
        intent.putExtra("data", budEntity)
        intent.putExtra("from_page", fromPage)
        intent.putExtra("from_tab", tab)
        intent.putExtra("from_sub_page", fragment.sourcePage)
        // When sourcePage starts with "store_", the tab is appended to it, so "store_home" with
        // tab "car" gives "store_home_car"; other sources are passed unchanged.
        intent.putExtra("source", if (fragment.sourcePage.startsWith("store_")) fragment.sourcePage + "_" + tab else fragment.sourcePage)
        intent.putExtra("category", fragment.category)
        // When the fragment has no context, no activity starts, but the click event has already
        // been sent.
        fragment.context?.startActivity(intent)
    }
}
