/*
 * On a bud action, updates the entity in the home model and refreshes the UI, unless reviewed
 * equals 1.
 */
package app.explore

class BudEntityReviewListener(private val fragment: com.cyrerio.uni.business.home.HomeFragment) :
    ui.callbacks.BudActionListener {
    override fun onBudAction(entity: com.cyrerio.uni.business.home.entity.BudEntity) {
        if (entity.reviewed != 1) {
            fragment.homeModel().updateBud(entity)
            fragment.refreshUi()
        }
    }
}
