/*
 * Wraps the follow or unfollow request for a party room as a suspending call on the model's party
 * service.
 */
package partychat

import com.cyrerio.uni.business.party.partyactivity.viewmodels.PartyChatModel

class FollowPartyContinuation(
    val model: PartyChatModel,
    val roomId: String,
    val follow: Boolean
) {

    suspend operator fun invoke(): Any? {
        // is_reverse is sent as 1 to unfollow and 0 to follow.
        val reverse: Int = if (!follow) 1 else 0
        val params: Map<String, Int> = mapOf(Pair("is_reverse", reverse))
        return model.partyService.followOrReverse(roomId, params)
    }
}
