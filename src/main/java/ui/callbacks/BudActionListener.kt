/*
 * Single-method callback handed the BudEntity an action applies to.
 */
package ui.callbacks

import com.cyrerio.uni.business.home.entity.BudEntity

fun interface BudActionListener {

    fun onBudAction(bud: BudEntity)

}
