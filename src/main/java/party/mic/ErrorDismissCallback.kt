/*
 * On failure, hands a non-null message to copyToClipboard, then always dismisses the given dialog.
 */
package party.mic

import app.ui4.copyToClipboard

class ErrorDismissCallback(private val dialog: CreatePartyDialogFragment) : Function3<Throwable?,Int?,String?,Unit>{
    override fun invoke(error: Throwable?, code: Int?, message: String?) {
        message?.copyToClipboard()
        dialog.dismiss()
    }
}
