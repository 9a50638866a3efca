/*
 * Works as a per-account click callback: each call builds a fresh confirm dialog from string
 * resources, wires its cancel and OK buttons, then shows it.
 */
package com.cyrerio.uni.business.reward

import com.cyrerio.uni.R
import com.cyrerio.uni.business.reward.bean.AccountBean
import app.chat.group.DismissClickListener as DialogClickAction
import app.dialog.AskDialog as ConfirmDialog
import adapter.multiitem.ClickDispatcher as AccountClickAction

// Asks the user to confirm before the given account is deleted.
class DeleteAccountClickHandler(
    val activity: RewardManageAccountActivity,
) : (AccountBean) -> Unit {
    override fun invoke(account: AccountBean) {
        val dialog = ConfirmDialog.newInstanceWithTitle(
            activity.getString(R.string.delete_this_account),
            activity.getString(R.string.delete_account_tips),
            activity.getString(R.string.cancel),
            activity.getString(R.string.confirm)
        )
        // Cancel gets a listener built around this same dialog instance.
        dialog.cancelListener = DialogClickAction(dialog)
        // OK passes 4, the activity and the clicked account to the dispatcher, so the handler
        // itself changes no account.
        dialog.okListener = AccountClickAction(4, activity, account)
        dialog.show(activity.supportFragmentManager, "delete_account")
    }
}
