/*
 * Opens FeatureDetailActivity for a tapped card from the adapter's context. It passes the entity,
 * fixed mine source tags, a sub-tab name and the raw tab type code.
 */
package com.cyrerio.uni.business.feature

import android.content.Intent
import com.cyrerio.uni.business.home.entity.BudEntity
import app.feature.model.BudCardAdapter

internal class FeatureDetailLauncher(private val fragment: BudCardAdapter) : (BudEntity, Int) -> Unit {
    override fun invoke(data: BudEntity, pos: Int) {
        val intent = Intent(fragment.context, FeatureDetailActivity::class.java).apply {
            putExtra("data", data)
            putExtra("from_page", "mine")
            putExtra("source", "mine")
            // An unmatched tabType falls back to MODEL, and WORLD_GAME and WORLD_WORLD are
            // reported under the CLOTHING and MODEL tab names. The category extra still carries
            // the unmapped code.
            var category = FeatureTabs.CreateType.values().firstOrNull { it.code == fragment.tabType }
                ?: FeatureTabs.CreateType.MODEL
            if (category == FeatureTabs.CreateType.WORLD_GAME) {
                category = FeatureTabs.CreateType.CLOTHING
            } else if (category == FeatureTabs.CreateType.WORLD_WORLD) {
                category = FeatureTabs.CreateType.MODEL
            }
            putExtra("from_sub_tab", category.tabName)
            putExtra("category", fragment.tabType)
        }
        fragment.context.startActivity(intent)
    }
}
