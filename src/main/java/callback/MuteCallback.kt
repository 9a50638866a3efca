package callback

import app.party3.SimpleCallback
import app.realtime.VoiceManager
import com.cyrerio.uni.business.party.partyactivity.viewmodels.PartyChatModel
import toast.ToastUtils

/**
 * Server reply to the local user's mute switch. The engine was switched before the request: on
 * success the user's mic entry takes the new state and the mic list is posted again; on failure
 * the engine goes back to the old state.
 */
class MuteCallback(private val model: PartyChatModel, private val isMute: Boolean) : SimpleCallback<Void> {
    override fun onSuccess() {
        val status = model.session.findMicStatus(model.session.getSelfUserId()) ?: return
        status.isMute = isMute
        model.micStatusesLiveData.postValue(model.session.chatManager.micStatuses)
    }

    override fun onFailure(code: Int, message: String?) {
        val status = VoiceManager.localMicStatus
        model.session.rtcManager.muteLocalAudio(!isMute, status != null && status.admin_mute, true)
        if (!message.isNullOrEmpty()) ToastUtils.show(message)
    }
}
