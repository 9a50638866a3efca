/*
 * Handles a click that puts on a suit. It shows loading, asks the user view model to update the
 * suit by its id, then copies a fixed success or failure string to the clipboard and hides loading
 * either way. The click is tracked at once with the suit id, source and position.
 */
package com.cyrerio.uni.business.pay.store

import analytics.TrackEvent
import com.cyrerio.uni.R
import com.cyrerio.uni.business.pay.ThirdStoreSku
import app.network.support.handleError
import app.network.support.onSuccess
import app.ui4.copyToClipboard

class PutOnSuitClickHandler(private val activity: UniStoreActivity) : (ThirdStoreSku, Int) -> Unit {

    override fun invoke(product: ThirdStoreSku, pos: Int) {

        val a = activity
        a.showLoading()

        val viewModel = a.userViewModel.value

        val live = viewModel.updateSuit(product.suitId)

        live.observe(a) { res ->
            res.onSuccess {
                a.hideLoading()
                a.getString(R.string.change_costume_success)
                    .copyToClipboard()
            }

            // The server's code and message are ignored here, and the same retry string is shown
            // for every failure.
            res.handleError { e, code, msg ->
                a.hideLoading()
                a.getString(R.string.fail_try_later)
                    .copyToClipboard()
            }
        }

        TrackEvent("click").apply {
            setPageName("app_recharge")
            setPageElement("put_on_suit")
            putInt(product.suitId, "suit_id")
            putString("source", a.sourceTag)
            putInt(pos, "idx")
            track()
        }
    }
}
