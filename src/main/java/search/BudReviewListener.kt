/*
 * Skips buds whose reviewed flag is already 1; otherwise passes the bud to the fragment's feature
 * model and shows loading.
 */
package search

import com.cyrerio.uni.business.home.entity.BudEntity
import ui.callbacks.BudActionListener

class BudReviewListener(val fragment: SearchFragment2) : BudActionListener {
    override fun onBudAction(budEntity: BudEntity) {
        if (budEntity.reviewed == 1) return

        fragment.featureModel.updateBud(budEntity)

        fragment.showLoading()
    }

}
