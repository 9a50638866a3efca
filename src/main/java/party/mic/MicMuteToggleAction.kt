package party.mic

import app.party3.Analytics

object MicMuteToggleAction {
    operator fun invoke(dialog: UserProfileDialog): () -> Unit {
        return {
            // Each call sends the opposite of the current admin_mute flag, so the same action
            // mutes or unmutes.
            Analytics.partyApi().micService.setMicMute(
                dialog.uid,
                !dialog.micInfo.admin_mute,
                MicMuteResultCallback(dialog)
            )
        }
    }
}
