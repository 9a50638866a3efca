/*
 * Returns an action that requests the opposite of the user's current admin_mute state, reporting
 * through MicMuteResultCallback.
 */
package party.mic

import app.party3.Analytics

object MicMuteToggleAction {
    operator fun invoke(dialog: PartyUserInfoDialog): () -> Unit {
        return {
            Analytics.sdkTracker.muteRemote(
                dialog.uid,
                !dialog.micStatus.admin_mute,
                MicMuteResultCallback(dialog)
            )
        }
    }
}
