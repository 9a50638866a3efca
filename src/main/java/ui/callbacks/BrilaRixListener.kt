/*
 * Single-method callback that is handed the selected BudEntity.
 */
package ui.callbacks

import com.cyrerio.uni.business.home.entity.BudEntity

fun interface BrilaRixListener {

    fun onBudSelected(entity: BudEntity)

}
