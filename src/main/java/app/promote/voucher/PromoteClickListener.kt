/*
 * Receives the BudEntity whose promote button was tapped in either promotable-work adapter.
 */
package app.promote.voucher

import com.cyrerio.uni.business.home.entity.BudEntity

interface PromoteClickListener {
    fun onPromoteClick(budEntity: BudEntity)
}
