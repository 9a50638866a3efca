/*
 * Re-validates the dialog's confirm button on each vote item change.
 */
package vote.dialog

import feed.vote.ui.VoteChangeListener

class ValidationListener(private val dialog: VoteEditDialog) : VoteChangeListener {
    override fun onChanged() {
        dialog.refreshConfirmEnabled()
    }
}
