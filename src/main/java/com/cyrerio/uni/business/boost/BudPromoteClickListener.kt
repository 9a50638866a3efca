/*
 * Handles a promote click on a bud by opening PromoteWorkActivity for that bud's id, with nothing
 * else passed.
 */
package com.cyrerio.uni.business.boost

import com.cyrerio.uni.business.home.entity.BudEntity
import app.promote.voucher.PromoteClickListener

class BudPromoteClickListener : PromoteClickListener {

    override fun onPromoteClick(bud: BudEntity) {
        PromoteWorkActivity.Launcher.launch(bud.id)
    }
}
