/*
 * Asks HomeFragment2's view model to update an entry and shows loading, skipping entries already
 * marked reviewed == 1.
 */
package com.cyrerio.uni.business.home

import com.cyrerio.uni.business.home.entity.BudEntity
import ui.callbacks.BudActionListener

class ItemUpdateHandler(private val fragment: HomeFragment2) : BudActionListener {

    override fun onBudAction(budEntity: BudEntity) {
        if (budEntity.reviewed == 1) return
        fragment.apply {
            viewModel.updateBud(budEntity)
            showLoading()
        }
    }
}
