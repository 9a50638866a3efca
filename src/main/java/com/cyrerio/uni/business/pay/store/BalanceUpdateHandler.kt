/*
 * Receives a balance update and, if it is non-null, stores the balance in the activity's startTime
 * and shows it with commas as the page title.
 */
package com.cyrerio.uni.business.pay.store

import app.ui.binding.PageListBinding
import com.cyrerio.uni.business.pay.UserBalance
import app.bud.util.formatWithCommas

class BalanceUpdateHandler(private val activity: UniStoreActivity) : (UserBalance?) -> Unit {
    override fun invoke(userBalance: UserBalance?) {
        if (userBalance != null) {
            val nowBalance = userBalance.balance

            val a = activity
            // SuitPurchaseClickHandler compares suit prices against this value.
            a.startTime = nowBalance

            val pb = a.binding as PageListBinding
            pb.titleText.setText((userBalance.balance).formatWithCommas())
        }
    }
}
