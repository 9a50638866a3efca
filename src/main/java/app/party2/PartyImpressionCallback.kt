package app.party2

import analytics.TrackEvent
import com.cyrerio.uni.business.party.bean.UniPartyBean
import ui.callbacks.ObjectListener

/** Reports that a room's row was shown in the hall, with the tab it was shown in. */
class PartyImpressionCallback : ObjectListener<UniPartyBean> {
    override fun onObjectAction(index: Int, party: UniPartyBean) {
        TrackEvent("party_hall").putString("action", "impression").putString("party_id", party.id)
            .putInt("position", index).putString("tab", PartyTracking.sourceKey).track()
    }
}
