/*
 * Handles the two buttons of the confirm dialog shown from InputPhoneActivity. Cancel closes that
 * activity. Confirm shows loading and asks for an SMS code for the typed number. Both log a click
 * event tagged with the button.
 */
package com.cyrerio.uni.business.login

import analytics.TrackEvent
import com.cyrerio.compat.BaseActivity
import app.ui.listing.ConfirmDialog

class GuestLostListener(private val activity: InputPhoneActivity) : ConfirmDialog.Callback {
    override fun onCancel() {
        activity.finish()
        TrackEvent("click").apply {
            putString("page_name", "guest_lost_confirm")
            putString("page_element", "cancel")
        }.apply {
            putString("campaign", "register")
        }.track()
    }

    override fun onConfirm() {
        activity.showLoading()
        // Marks the SMS request as an account change rather than an account binding before it is
        // sent.
        activity.isBindingAccount = false
        activity.accountChange = true
        activity.loginViewModel.sendSmsCode(
            activity.countryCode.toString(), activity.binding.inputField.text.toString(), null
        )
        TrackEvent("click").apply {
            putString("page_name", "guest_lost_confirm")
            putString("page_element", "confirm")
        }.apply {
            putString("campaign", "register")
        }.track()
    }
}
