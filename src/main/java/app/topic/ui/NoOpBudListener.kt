/*
 * Implements BudPositionListener with an empty callback, so position reports are ignored.
 */
package app.topic.ui

import com.cyrerio.uni.business.home.entity.BudEntity
import ui.callbacks.BudPositionListener

class NoOpBudListener : BudPositionListener {
    override fun onBudPosition(budEntity: BudEntity, position: Int) {}
}
