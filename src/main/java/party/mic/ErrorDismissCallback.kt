package party.mic

import app.ui4.copyToClipboard

class ErrorDismissCallback(private val dialog: CreatePartyDialogFragment) : Function3<Throwable?,Int?,String?,Unit>{
    override fun invoke(p1: Throwable?, p2: Int?, p3: String?) {
        // Only the message is copied; a null message copies nothing.
        p3?.copyToClipboard()
        dialog.dismiss()
    }
}
