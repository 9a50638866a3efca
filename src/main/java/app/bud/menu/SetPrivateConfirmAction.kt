/*
 * When invoked as a no-argument function, asks the user to confirm setting the owner's bud private
 * and routes the confirm click to a ClickDispatcher.
 */
package app.bud.menu

import android.os.Bundle
import app.dialog.AskDialog
import app.im.chat.ClickDispatcher
import com.cyrerio.uni.R

class SetPrivateConfirmAction(
    private val owner: WorldDetailDialog
) : () -> Unit {

    override fun invoke() {
        // Nothing is shown when the owner has no bud.
        val bud = owner.budEntity ?: return
        val context = owner.requireContext()
        val message = owner.getString(R.string.message_set_private_confirm)
        val cancelText = context.getString(R.string.cancel)
        val confirmText = context.getString(R.string.confirm)
        AskDialog().also {
            it.arguments = Bundle().apply {
                putString("message", message)
                putString("cancel_text", cancelText)
                putString("confirm_text", confirmText)
            }
        }.also {
            // The confirm listener is a ClickDispatcher given 6, the owner and the bud.
            it.okListener = ClickDispatcher(6, owner, bud)
        }.also {
            it.show(owner.childFragmentManager, "take_down")
        }
    }

}
