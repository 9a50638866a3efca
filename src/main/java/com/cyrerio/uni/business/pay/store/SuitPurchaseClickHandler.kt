/*
 * Handles a click to buy a suit with coins. If the price is above the balance kept in startTime,
 * it copies an insufficient-coins message and selects the first coin pack. Otherwise it opens a
 * confirm dialog whose OK button runs TagClickListener for this product and position.
 */
package com.cyrerio.uni.business.pay.store

import com.cyrerio.uni.R
import com.cyrerio.uni.business.pay.ThirdStoreSku
import app.dialog.AskDialog
import party.mic.DialogDismissClickListener
import app.ui4.copyToClipboard
import app.ui4.showDialogIn

class SuitPurchaseClickHandler (private val activity: UniStoreActivity) : (ThirdStoreSku, Int) -> Unit {
    override fun invoke(product: ThirdStoreSku, pos: Int) {

        val a = activity

        val currency = product.currency
        val currentBalance = a.startTime
        // Equal values count as affordable: a 500-coin suit with a balance of 500 opens the
        // dialog.
        if (currency > currentBalance) {
            val msg = a.getString(R.string.insufficient_coins)
            msg.copyToClipboard()

            val adapter = a.coinAdapterLazy.value
            adapter.selectedPosition = 0
            adapter.notifyItemChanged(0)

        } else {
            val msg = a.getString(
                R.string.suit_purchase_confirm,
                product.currency.toString(),
                product.name
            )
            val dlg = AskDialog.newInstance(
                msg,
                a.getString(R.string.cancel),
                a.getString(R.string.confirm)
            )
            dlg.okListener = TagClickListener(a, product, pos, 1)
            dlg.cancelListener = DialogDismissClickListener(dlg, 1)
            dlg.showDialogIn(a)
        }
    }
}
