/*
 * Single-method callback receiving a BudEntity together with its position.
 */
package ui.callbacks

import com.cyrerio.uni.business.home.entity.BudEntity

fun interface BudPositionListener {

    fun onBudPosition(entity: BudEntity, position: Int)

}
