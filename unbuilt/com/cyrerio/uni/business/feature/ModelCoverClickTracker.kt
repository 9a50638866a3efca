package com.cyrerio.uni.business.feature

import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import analytics.TrackEvent
import app.feature.model.BudCardAdapter
import ui.callback.ItemActionListener

internal class ModelCoverClickTracker(private val fragment: BudCardAdapter) : ItemActionListener<BudEntity> {
    /**
     * Reports a cover click as an action event; unlike the card tracker, it sends no type.
     */
    override fun onItemAction(position: Int, data: BudEntity) {
        TrackEvent.EventFactory.actionEvent("mine").run {
            pageElement("model_cover_click")
            putString("campaign", "model")
            // Unknown tab codes fall back to MODEL.
            var category = FeatureType.FeatureCategory.values().firstOrNull { it.code == fragment.tabType }
                ?: FeatureType.FeatureCategory.MODEL
            // The WORLD_GAME and WORLD_WORLD mapping matches ModelCardClickTracker, so both events
            // share the same tab names.
            if (category == FeatureType.FeatureCategory.WORLD_GAME) {
                category = FeatureType.FeatureCategory.CLOTHING
            } else if (category == FeatureType.FeatureCategory.WORLD_WORLD) {
                category = FeatureType.FeatureCategory.MODEL
            }
            putString("tab", category.tabName)
            putString("area", LoginModel.instance.getRegion())
            putString("model_id", data.id)
            putInt(position, "idx")
            track()
        }
    }
}
