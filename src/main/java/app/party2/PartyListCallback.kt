package app.party2

import com.cyrerio.uni.R
import com.cyrerio.uni.business.party.bean.PartyRoomListResult

/**
 * Applies one page of party rooms: a refresh replaces the adapter's items, any other load appends
 * to them.
 */
class PartyListCallback(
    val owner: PartyTracking,
    val isRefresh: Boolean,
) : (PartyRoomListResult?) -> Unit {
    override fun invoke(p1: PartyRoomListResult?) {
        if (p1 != null) {
            if (isRefresh) {
                owner.mAdapter.setList(p1.party_infos)
            } else {
                owner.mAdapter.addData(p1.party_infos)
            }
            // A null has_next counts as no further page.
            owner.binding().listView.finishLoading(
                !isRefresh,
                p1.has_next == true,
                p1.party_infos.isEmpty()
            )
            if (p1.party_infos.isEmpty()) {
                owner.binding().listView.setHintTextRes(R.string.party_room_list_empty)
            }
            owner.binding().listView.showContent(p1.party_infos.isNotEmpty())
        }
        // Advances even when the result is null, so the next load asks for the following page.
        owner.pageIndex++
    }
}
