/*
 * On a bud action, pushes the entity into the home fragment's model and redraws the UI.
 */
package app.explore

import com.cyrerio.uni.business.home.HomeFragment as WorldFragment
import com.cyrerio.uni.business.home.entity.BudEntity

class BudEntityRefreshListener(private val fragment: WorldFragment) :
    ui.callbacks.BudActionListener {
    override fun onBudAction(entity: BudEntity) {
        // Entities whose reviewed flag is 1 are skipped, so neither the model nor the UI is
        // touched.
        if (entity.reviewed != 1) {
            fragment.homeModel().updateBud(entity)
            fragment.refreshUi()
        }
    }
}
