/*
 * Handles the phone-number confirm dialog for AccountLoginFragment. Confirming shows loading and
 * has the fragment's view model send an SMS code, and the fragment's smsCodeSent or error observer
 * later hides the loading. Confirm and cancel each log a click.
 */
package app.login

import analytics.TrackEvent
import app.dialog2.ConfirmDialog
import com.cyrerio.uni.business.login.LoginModel

class PhoneConfirmListener(private val owner: AccountLoginFragment) : ConfirmDialog.ConfirmListener {

    override fun onConfirm() {
        owner.showLoading()

        val zone = LoginModel.lastLoginZone
        val phone = LoginModel.lastLoginPhoneNum
        // Zone and phone are asserted non-null, so LoginModel must hold both before the dialog is
        // confirmed.
        owner.viewModel.sendSmsCode(
            zone!!,
            phone!!,
            null
        )

        TrackEvent("click").apply {
            putString("page_name", "phone_num_confirm ")
            putString("page_element", "confirm")
            track()
        }
    }

    override fun onCancel() {
        TrackEvent("click").apply {
            putString("page_name", "phone_num_confirm ")
            putString("page_element", "cancel")
            track()
        }
    }
}
