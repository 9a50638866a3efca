/*
 * Ignores buds whose reviewed flag is 1; any other bud is updated through the fragment's store,
 * and then loading is shown.
 */
package search

import com.cyrerio.uni.business.home.entity.BudEntity
import ui.callbacks.BudActionListener

class BrilaRixListener(private val fragment: SearchFragment) : BudActionListener {
	override fun onBudAction(bud: BudEntity) {
		if (bud.reviewed == 1) {
			return
		}
		fragment.homeViewModelStore.updateBud(bud)
		fragment.showLoading()
	}
}
