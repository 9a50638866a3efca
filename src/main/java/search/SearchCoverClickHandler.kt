/*
 * Handles a tap on a search result cover: it opens the bud's detail screen with extras naming
 * search as the source and the bud's category tab, then reports a click event. Unlike the add
 * handler, there is no guard, and the reported tab comes from the bud's category rather than the
 * fragment's type.
 */
package search

import analytics.TrackEvent
import ui.callbacks.BudPositionListener
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import app.feature.tracking.openFeatureDetail

class SearchCoverClickHandler(
    val fragment: SearchFragment2
) : BudPositionListener {
    override fun onBudPosition(bud: BudEntity, position: Int) {
        val f = fragment

        f.requireContext().openFeatureDetail(bud) {
            val intent = this
            intent.putExtra("from", "search")
            intent.putExtra("from_page", "search")
            intent.putExtra("source", "search")
            intent.putExtra("from_tab", FeatureTabs.forCategory(bud.category, true).tabName)
            // Both from_tab and from_sub_tab carry the same tab name derived from the category.
            intent.putExtra("from_sub_tab", FeatureTabs.forCategory(bud.category, true).tabName)
            intent.putExtra("category", bud.category)
        }

        TrackEvent("click").apply {
            pageName("search_list")
            pageElement("model_cover_click")
            putString("sub_page_name", "work")
            putString("model_id", bud.id)
            putInt(position, "idx")

            // WORLD_GAME is reported as CLOTHING and WORLD_WORLD as MODEL
            var tab = FeatureTabs.CreateType.values().firstOrNull { it.value == bud.category }
                ?: FeatureTabs.CreateType.MODEL
            // The tab lookup above falls back to MODEL when bud.category matches no CreateType
            // value.
            if (tab == FeatureTabs.CreateType.WORLD_GAME) {
                tab = FeatureTabs.CreateType.CLOTHING
            } else if (tab == FeatureTabs.CreateType.WORLD_WORLD) {
                tab = FeatureTabs.CreateType.MODEL
            }
            putString("tab", tab.tabName)
            // The area is the logged-in user's region, not a property of the bud.
            putString("area", LoginModel.userInfo.region)

            putBoolean("is_filter", f.sortOrder != SortOrder.DEFAULT || f.filter != FeatureTabs.CreateResult.ALL)
            putString("content", f.targetId)
            putLong(f.searchStartTime, "search_id")
            putInt(bud.act_num, "add_counts")
        }.track()
    }
}
