/*
 * Opens the account screen on a settings click by adding a fragment to the host activity, then
 * records the click.
 */
package settings

import android.view.View
import lambda.LambdaBase
import com.cyrerio.compat.BaseActivity

internal class AccountClickListener(
    val fragment: SettingsFragment,
) : LambdaBase(1),
    Function1<View, Unit> {
    override fun invoke(it: View) {
        val activity = fragment.activity
        (activity as BaseActivity).addFragment(AccountFragment(), true)
        fragment.trackClick("account")
    }
}
