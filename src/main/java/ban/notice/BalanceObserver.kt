/*
 * Ignores the balance value and observes the dialog's owed-account details, passing each result to
 * an OwedInfoLoader for that dialog.
 */
package ban.notice

import com.cyrerio.uni.business.pay.UserBalance

class BalanceObserver(private val dialog: BanOwedDialog) : (UserBalance?) -> Unit {

    override fun invoke(balance: UserBalance?) {
        dialog.viewModel.getAccountOwnedDetails().observe(dialog,
            BanOwedDialog.FunctionObserver(OwedInfoLoader(dialog))
        )
    }
}
