package party.mic

import com.oblavex.partybasic.entity.EnterPartyResult
import com.cyrerio.uni.business.party.partyactivity.RefreshMyParty
import org.greenrobot.eventbus.EventBus as EventHub
import router.buildUri

/**
 * Handles the result of creating (and so entering) a party by opening its room, refreshing "my
 * party" lists and closing the dialog.
 */
class PartyEnterCallback(private val dialog: CreatePartyDialogFragment) : Function1<EnterPartyResult?,Unit>{
    override fun invoke(it:EnterPartyResult?) {
        buildUri("/party/room")
            .b("id",it?.party_info?.id)
            .d(null, null)
        EventHub.getDefault().post(RefreshMyParty())
        dialog.dismiss()
    }
}
