/*
 * Handles a balance result. It first hides the loading indicator on the top activity, if that
 * resolves to a BaseActivity. On success it chains into BalanceObserver to load owed details, and
 * on error it copies the message through LoadErrorToast.
 */
package ban.notice

import app.network.support.Result
import com.cyrerio.uni.business.pay.UserBalance
import app.network.support.handleError
import app.network.support.onSuccess
import app.util.resolveActivity
import com.blankj.utilcode.util.ActivityUtils
import com.cyrerio.compat.BaseActivity

class ResultSuccessHandler(private val dialog: BanOwedDialog) : (Result<UserBalance>) -> Unit {

    override fun invoke(res: Result<UserBalance>) {
        ActivityUtils.getTopActivity()?.run {
            resolveActivity()?.run {
                (this as? BaseActivity)?.dismissLoading()
            }
        }
        res.onSuccess(BalanceObserver(dialog))
        res.handleError(LoadErrorToast)
    }
}
