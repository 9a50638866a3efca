/*
 * Sends the user from a private chat into the world a friend is playing in, then logs the click
 * with the world and friend ids.
 */
package com.cyrerio.uni.business.chat

import analytics.TrackEvent
import com.cyrerio.UnityLauncher
import com.cyrerio.uni.business.login.entity.Online

/**
 * The private chat's header for a friend who is playing: "join" enters the world they are in.
 */
object HeaderSneakHelper {
    @JvmStatic
    fun joinGame(activity: UniConversationActivity, online: Online) {
        // With no playing data, nothing is launched or tracked.
        val playing = online.playing ?: return
        // Each field of playing is passed through unchanged.
        UnityLauncher.enterBudScene(
            activity,
            playing.id,
            creatorId = playing.uid,
            nodeName = playing.nodename,
            addr = playing.addr,
            ver = playing.ver,
            source = "chat_im_join",
            joinedUid = activity.targetId,
            playerLimit = playing.player_limit
        )
        // Tracked only after enterBudScene returns normally.
        TrackEvent("click", "chat_im", "enter_world_click").apply {
            putString("world_id", playing.id)
            putString("other_user_id", activity.targetId)
        }.track()
    }
}
