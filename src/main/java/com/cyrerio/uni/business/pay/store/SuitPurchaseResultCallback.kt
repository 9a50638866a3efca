/*
 * Handles the result of a coin suit purchase. On success it copies a success message, hides
 * loading, re-observes the balance and reloads the store data.
 */
package com.cyrerio.uni.business.pay.store

import com.cyrerio.uni.R
import com.cyrerio.uni.business.pay.UserBalance
import app.network.support.Result
import app.network.support.handleError
import app.network.support.onSuccess
import app.ui4.copyToClipboard

class SuitPurchaseResultCallback (private val activity: UniStoreActivity) :
    (Result<UserBalance>) -> Unit {
    override fun invoke(res: Result<UserBalance>) {

        val a = activity
        res.onSuccess {
            a.getString(R.string.suit_purchase_success).copyToClipboard()
            a.hideLoading()
            a.observeBalance()
            a.loadStoreData()
        }

        res.handleError { e, code, msg: String? ->
            a.hideLoading()
            // 31601: the balance does not cover the suit
            if (code != null && code == 31601) {
                a.getString(R.string.insufficient_coins).copyToClipboard()

                val adapter = a.coinAdapterLazy.value
                adapter.selectedPosition = 0
                adapter.notifyItemChanged(0)
            }
            // The server message is copied for every error, so it replaces the insufficient-coins
            // text copied just before.
            msg?.copyToClipboard()
        }
    }
}
