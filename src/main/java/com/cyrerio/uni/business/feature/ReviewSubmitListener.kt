/*
 * Sends a card's review update through the owner's viewModel and shows loading, unless the card is
 * already reviewed.
 */
package com.cyrerio.uni.business.feature

import com.cyrerio.uni.business.home.entity.BudEntity
import app.feature.model.BudCardAdapter

class ReviewSubmitListener(private val owner: FeatureListFragment2) : BudCardAdapter.BudActionListener {

    override fun onAction(budEntity: BudEntity) {
        // Only the value 1 counts as reviewed; any other value, such as 0, lets the update go
        // through.
        if (budEntity.reviewed == STATE_REVIEWED) return

        owner.viewModel.updateBud(budEntity)
        owner.showLoading()

    }

    private companion object {
        private const val STATE_REVIEWED: Int = 1
    }

}
