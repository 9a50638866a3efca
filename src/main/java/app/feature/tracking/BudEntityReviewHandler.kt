/*
 * Skips bud entities whose reviewed flag is already 1. Any other entity is sent to the fragment
 * model's updateBud, and then the fragment list is refreshed.
 */
package app.feature.tracking

import com.cyrerio.uni.business.feature.FeatureListFragment
import com.cyrerio.uni.business.home.entity.BudEntity
import ui.callbacks.BudActionListener

internal class BudEntityReviewHandler(
    private val feature: FeatureListFragment
) : BudActionListener {

    override fun onBudAction(budEntity: BudEntity) {
        if (budEntity.reviewed == 1) {
            return
        }
        val i = FeatureListFragment.DEFAULT_INDEX
        feature.featureModel.updateBud(budEntity)
        feature.refreshList()
    }
}
