package app.party2

import analytics.TrackEvent
import com.cyrerio.uni.business.party.bean.UniPartyBean
import ui.callbacks.BaseBeanListener

/** Reports that a room's row was tapped in the hall (the row itself opens the room). */
class PartyClickCallback : BaseBeanListener<UniPartyBean> {
    override fun onBeanAction(index: Int, bean: UniPartyBean) {
        TrackEvent("party_hall").putString("action", "click").putString("party_id", bean.id)
            .putInt("position", index).putString("tab", PartyTracking.sourceKey).track()
    }
}
