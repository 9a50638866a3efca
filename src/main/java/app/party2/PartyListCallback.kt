/*
 * Applies a loaded page of party rooms to the owner's adapter and list view. A refresh replaces
 * the list, otherwise the page is appended, and an empty page shows the empty-room hint.
 */
package app.party2

import com.cyrerio.uni.R
import com.cyrerio.uni.business.party.bean.PartyRoomListResult

class PartyListCallback(
    val owner: PartyTracking,
    val isRefresh: Boolean,
) : (PartyRoomListResult?) -> Unit {
    override fun invoke(result: PartyRoomListResult?) {
        if (result != null) {
            if (isRefresh) {
                owner.mAdapter.setList(result.party_infos)
            } else {
                owner.mAdapter.addData(result.party_infos)
            }
            owner.binding().listView.finishLoading(
                !isRefresh,
                result.has_next == true,
                result.party_infos.isEmpty()
            )
            if (result.party_infos.isEmpty()) {
                owner.binding().listView.setHintTextRes(R.string.party_room_list_empty)
            }
            owner.binding().listView.showContent(result.party_infos.isNotEmpty())
        }
        // The page index advances even when the result is null.
        owner.pageIndex++
    }
}
