/*
 * Dismisses the dialog when the info is null or shows nothing owed; otherwise it stores the info
 * on the dialog and refreshes its UI.
 */
package ban.notice

import com.cyrerio.uni.business.pay.AccountOwedInfo

class OwedInfoHandler(private val dialog: BanOwedDialog) : (AccountOwedInfo?) -> Unit {

    override fun invoke(owedInfo: AccountOwedInfo?) {
        if (owedInfo == null || !owedInfo.is_owed) {
            dialog.dismiss()
            return
        }
        dialog.owedInfo = owedInfo
        dialog.refreshUi()
    }
}
