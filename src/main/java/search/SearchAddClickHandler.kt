/*
 * Handles the add action on a search result: it starts obtaining the bud's feature for the search
 * source and reports a click event describing the bud, the active tab and the current search
 * state.
 */
package search

import analytics.TrackEvent
import ui.callbacks.BrilaRixListener
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.entity.BudEntity

class SearchAddClickHandler(
    val fragment: SearchFragment2
) : BrilaRixListener {
    override fun onBudSelected(bud: BudEntity) {
        // A bud that is already added ignores the click: no loading, no request and no event.
        if (bud.added) return

        val f = fragment

        // The loading state is shown before the model is added; the obtain result hides it.
        f.showLoading()
        f.featureModel.obtainFeature(bud.id, "search")

        TrackEvent("click").apply {
            putString("page_name", "search_list")
            putString("campaign", "model")
            putString("model_id", bud.id)
            putString("creator_id", bud.profile?.uid)
            putString("type", bud.tag)

            // WORLD_GAME is reported as CLOTHING and WORLD_WORLD as MODEL
            var tab = FeatureTabs.CreateType.values().firstOrNull { it.value == f.type }
                ?: FeatureTabs.CreateType.MODEL
            // The lookup above falls back to MODEL when the fragment's type matches no CreateType
            // value.
            if (tab == FeatureTabs.CreateType.WORLD_GAME) {
                tab = FeatureTabs.CreateType.CLOTHING
            } else if (tab == FeatureTabs.CreateType.WORLD_WORLD) {
                tab = FeatureTabs.CreateType.MODEL
            }
            putString("tab", tab.tabName)

            putString("source", "search")
            putString("page_element", "add_click")
            // is_filter is true when either the sort is not DEFAULT or the filter is not ALL.
            putBoolean("is_filter", f.sortOrder != SortOrder.DEFAULT || f.filter != FeatureTabs.CreateResult.ALL)
            putString("content", f.targetId)
            putLong(f.searchStartTime, "search_id")
            putInt(bud.act_num, "add_counts")
        }.track()
    }
}
