/*
 * Handles a promote tap on a bud by launching PromoteWorkActivity with that bud's id.
 */
package com.cyrerio.uni.business.boost

import app.promote.voucher.PromoteClickListener
import com.cyrerio.uni.business.home.entity.BudEntity

class BudPromoteListener : PromoteClickListener {
    override fun onPromoteClick(bud: BudEntity) {
        PromoteWorkActivity.Launcher.launch(bud.id)
    }
}
