package app.flow2

import com.oblavex.partybasic.net.PartyChatInterceptor

/**
 * Asks the user to confirm a party action; either callback may be null.
 */
interface AskDialogDelegate {
    fun showAskDialog(
        str: String,
        onConfirm: PartyChatInterceptor.ConfirmCallback?,
        onCancel: PartyChatInterceptor.CancelCallback?
    )
}
