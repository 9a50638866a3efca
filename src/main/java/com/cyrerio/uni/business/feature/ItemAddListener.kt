/*
 * Handles the add action on a store card. It skips cards already added and notifies the page. It
 * then builds a source tag, asks featureModel to obtain the feature under that tag, and logs an
 * add_click event carrying the same tag.
 */
package com.cyrerio.uni.business.feature

import com.cyrerio.uni.business.home.entity.BudEntity
import analytics.TrackEvent
import ui.callbacks.BrilaRixListener

internal class ItemAddListener(
    private val page: FeatureListFragment,
    private val pageName: String
) : BrilaRixListener {

    override fun onBudSelected(budEntity: BudEntity) {
        if (budEntity.added) return
        page.onItemAdded()
        val pageName = pageName
        // Page names that match a category tab carry the sub page name as a suffix
        val isSubPageType = FeatureTabs.CreateType.values().any { it.tabName == pageName }
        // For example, a pageName matching a tab name plus a sub_page_name argument of x gives
        // pageName_x. A missing argument leaves the part after the underscore empty.
        val subPageType = if (isSubPageType) {
            "${pageName}_${page.arguments?.getString("sub_page_name", "")}"
        } else {
            pageName
        }
        // The store page builds the tag from sourcePage and the tab resolved for this card
        // instead.
        val tab: String = if (pageName == "store") {
            val subPageTabType = page.resolveTabName(budEntity)
            page.sourcePage + "_" + subPageTabType
        } else {
            subPageType
        }
        page.featureModel.obtainFeature(budEntity.id, tab)

        TrackEvent("click").run {
            pageName("store")
            subPageName(page.sourcePage)
            putString("campaign", "model")
            putString("model_id", budEntity.id)
            putString("creator_id", budEntity.profile?.uid)
            putString("source", tab)
            putString("type", budEntity.tag)
            putString("page_element", "add_click")
            putString("from_sub_tab", FeatureTabs.forType(page.category, true).tabName)
            // Label fields are sent only when the card carries a from_tag.
            budEntity.from_tag?.let {
                putString("first_label", it.parent)
                putString("second_label", it.id)
            }
            track()
        }
    }
}
