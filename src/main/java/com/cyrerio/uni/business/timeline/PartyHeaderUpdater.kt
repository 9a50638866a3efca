/*
 * Decorates the header avatar from the first entry of an online-user list and swaps the avatar's
 * click listener to match. A non-empty party id other than "0" shows the border, the badge and a
 * looping Lottie animation, and makes a tap enter that room. Anything else hides all three, stops
 * the animation and restores the plain avatar click; this includes a null response, an empty list
 * and an empty id. Each branch sets every view, so repeated calls leave no stale state.
 */
package com.cyrerio.uni.business.timeline

import android.view.View
import com.airbnb.lottie.LottieDrawable
import com.cyrerio.uni.business.party.bean.PartyOnlineUserListResult
import app.timeline.ui.AvatarClickListener
import app.timeline.ui.RoomEnterClickListener

class PartyHeaderUpdater(private val activity: UserTimelineActivity) : (PartyOnlineUserListResult?) -> Unit {
    override fun invoke(response: PartyOnlineUserListResult?) {
        val partyUserInfo = response?.party_user_infos?.firstOrNull()
        // A party id of "0" means the user is not in a party
        val curPartyId = partyUserInfo?.cur_party_id ?: "0"
        // An empty id from the server is treated the same as "0".
        if (curPartyId.isNotEmpty() && curPartyId != "0") {
            activity.binding.headerView.avatarPartyBorder.visibility = View.VISIBLE
            activity.binding.headerView.avatarPartyBadge.visibility = View.VISIBLE
            activity.binding.headerView.avatarPartyAnimation.apply {
                visibility = View.VISIBLE
                setAnimation("lottie_party_user_header_in_party.json")
                // The loop never ends on its own, so the else branch has to cancel it.
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            }
            // The listener captures this call's party id, so a later call replaces it with the new
            // one.
            activity.binding.headerView.avatar.setOnClickListener(RoomEnterClickListener(activity.binding.headerView.avatar, curPartyId))
        } else {
            activity.binding.headerView.avatarPartyBorder.visibility = View.GONE
            activity.binding.headerView.avatarPartyBadge.visibility = View.GONE
            activity.binding.headerView.avatarPartyAnimation.apply {
                visibility = View.GONE
                cancelAnimation()
            }
            activity.binding.headerView.avatar.setOnClickListener(AvatarClickListener(activity.binding.headerView.avatar))
        }
    }
}
