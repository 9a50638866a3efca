/*
 * Builds a deferred action that, when run, asks for confirmation before removing a user from the
 * room, shown as a child of the user info dialog.
 */
package party.mic

import app.ui.click.ClickDispatcher as DialogClickDispatcher
import com.cyrerio.uni.R
import app.dialog.AskDialog

object KickConfirmAction {
    operator fun invoke(dialog: PartyUserInfoDialog): () -> Unit {
        return {
            val instance = AskDialog.Factory.newInstance(
                dialog.getString(R.string.remove_user_from_room_check),
                dialog.getString(R.string.cancel),
                dialog.getString(R.string.confirm)
            )
            // Cancel only closes the confirmation.
            instance.cancelListener = DialogDismissClickListener(instance, 0)
            instance.okListener = DialogClickDispatcher(5, dialog, instance)
            instance.show(dialog.childFragmentManager, "kick_confirm")
        }
    }
}
