/*
 * On success, hands the operation_success string to copyToClipboard, posts a RefreshMyParty event
 * to the default EventBus, then dismisses the dialog; data is ignored.
 */
package party.mic

import app.ui4.copyToClipboard
import com.cyrerio.uni.R
import com.cyrerio.uni.business.party.partyactivity.RefreshMyParty
import org.greenrobot.eventbus.EventBus as EventHub

class JoinSuccessCallback(private val dialog: CreatePartyDialogFragment) : Function1<Any?,Unit>{
    override fun invoke(data: Any?) {
        dialog.getString(R.string.operation_success).copyToClipboard()
        EventHub.getDefault().post(RefreshMyParty())
        dialog.dismiss()
    }
}
