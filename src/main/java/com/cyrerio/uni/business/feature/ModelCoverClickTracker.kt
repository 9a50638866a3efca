/*
 * Logs a mine action event when a model cover is tapped. The event is tagged with the tab derived
 * from the adapter's tabType, the user's region, the model id and the list position.
 */
package com.cyrerio.uni.business.feature

import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import analytics.TrackEvent
import app.feature.model.BudCardAdapter
import ui.callback.ItemActionListener

internal class ModelCoverClickTracker(private val fragment: BudCardAdapter) : ItemActionListener<BudEntity> {
    override fun onItemAction(position: Int, data: BudEntity) {
        TrackEvent.EventFactory.actionEvent("mine").run {
            pageElement("model_cover_click")
            putString("campaign", "model")
            // Unmatched codes fall back to MODEL, and WORLD_GAME and WORLD_WORLD are reported
            // under the CLOTHING and MODEL tab names.
            var category = FeatureTabs.CreateType.values().firstOrNull { it.code == fragment.tabType }
                ?: FeatureTabs.CreateType.MODEL
            if (category == FeatureTabs.CreateType.WORLD_GAME) {
                category = FeatureTabs.CreateType.CLOTHING
            } else if (category == FeatureTabs.CreateType.WORLD_WORLD) {
                category = FeatureTabs.CreateType.MODEL
            }
            putString("tab", category.tabName)
            putString("area", LoginModel.userInfo.region)
            putString("model_id", data.id)
            putInt(position, "idx")
            track()
        }
    }
}
