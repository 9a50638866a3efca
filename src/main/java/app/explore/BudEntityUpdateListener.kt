/*
 * Sends an acted-on entity to the home model's updateBud and then refreshes the fragment UI.
 */
package app.explore

import com.cyrerio.uni.business.home.HomeFragment as WorldFragment
import com.cyrerio.uni.business.home.entity.BudEntity

class BudEntityUpdateListener(private val fragment: WorldFragment) : ui.callbacks.BudActionListener {
    override fun onBudAction(entity: BudEntity) {
        // Any reviewed value other than 1, including 0, lets the update through.
        if (entity.reviewed != 1) {
            fragment.homeModel().updateBud(entity)
            fragment.refreshUi()
        }
    }
}
