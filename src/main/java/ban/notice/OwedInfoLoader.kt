/*
 * Handles an owed-info result by sending success to OwedInfoHandler for the dialog and errors to
 * OwedInfoErrorToast; both handlers are registered on every result.
 */
package ban.notice

import app.network.support.Result
import com.cyrerio.uni.business.pay.AccountOwedInfo
import app.network.support.handleError
import app.network.support.onSuccess

class OwedInfoLoader(
    private val dialog: BanOwedDialog
) : (Result<AccountOwedInfo>) -> Unit {

    override fun invoke(res: Result<AccountOwedInfo>) {
        res.onSuccess(OwedInfoHandler(dialog))
        res.handleError(OwedInfoErrorToast)
    }
}
