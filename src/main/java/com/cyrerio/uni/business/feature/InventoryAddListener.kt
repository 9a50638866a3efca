/*
 * Adds a card's feature to the inventory. Cards already added are ignored; otherwise the owner
 * shows loading and its viewModel obtains the feature with the inventory source tag.
 */
package com.cyrerio.uni.business.feature

import com.cyrerio.uni.business.home.entity.BudEntity
import app.feature.model.BudCardAdapter

internal class InventoryAddListener(private val owner: FeatureListFragment2) : BudCardAdapter.BudActionListener {

    override fun onAction(budEntity: BudEntity) {
        if (budEntity.added) return
        owner.showLoading()
        val adapter = owner.viewModel
        adapter.obtainFeature(budEntity.id, ADD_SOURCE)
    }

    internal companion object {
        private const val ADD_SOURCE = "inventory"
    }

}
