/*
 * When a card that is not yet added is acted on, shows the owning fragment's loading state and
 * asks its view model to obtain that feature.
 */
package com.cyrerio.uni.business.feature

import app.feature.model.BudCardAdapter
import com.cyrerio.uni.business.home.entity.BudEntity

class BudEntityClickHandler(private val fragment: ModelsBagListFragment) :
    BudCardAdapter.BudActionListener {

    override fun onAction(budEntity: BudEntity) {
        if (budEntity.added) return
        fragment.apply {
            showLoading()
            viewModel.obtainFeature(budEntity.id, "ModelsBag")
        }
    }
}
