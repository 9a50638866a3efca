/*
 * Marks a bud entity as reviewed through the parent fragment's view model and reloads the list.
 * Entities whose reviewed flag is already 1 are skipped.
 */
package app.topic.ui

import com.cyrerio.uni.business.home.entity.BudEntity
import ui.callbacks.BudActionListener

internal class BudReviewListener(private val parent: FeatureLabelListFragment) : BudActionListener {

    override fun onBudAction(budEntity: BudEntity) {
        if (budEntity.reviewed == 1) {
            return
        }
        with(parent) {
            featureViewModel.updateBud(budEntity)
            loadData(false)
        }
    }
}
