/*
 * Drives the room's bottom bar from the active PartySession and VoiceManager. refreshViews shows
 * the bar, then refreshMicButtons sets the more button's visibility from the local seat and the
 * two mic icons from the RTC and seat mute flags. session and binding must be set before any
 * refresh, because session is read with !! and binding is lateinit.
 */
package com.cyrerio.uni.business.party.partyactivity.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import analytics.TrackEvent
import app.ui.binding.PartyChatBinding
import party.chat.ui.PartyChatAdapter
import com.oblavex.partybasic.PartySession
import com.cyrerio.uni.R
import app.party3.PartyManager
import app.realtime.VoiceManager

class PartyChatLayout(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    var session: PartySession? = null
    lateinit var adapter: PartyChatAdapter
    lateinit var binding: PartyChatBinding
    var inited = false
    fun showBackground() {
        binding.bottomBar.setBackgroundColor(Color.TRANSPARENT)
        binding.bottomBar.visibility =View.VISIBLE
    }

    /** The whole bottom bar: its background, then the mic buttons. */
    fun refreshViews() {
        showBackground()
        refreshMicButtons()
    }

    /** The mic buttons follow the local user's seat and mute state. */
    fun refreshMicButtons() {
        updateMicVisibility()
        updateMicIcon()
    }

    fun updateMicVisibility() {
        val partySession = session!!
        val manager = partySession.rtcManager
        // The more button shows only while the local user is on a mic, and its tag keeps the
        // visibility it was given.
        val on = VoiceManager.isUserOnMic
        binding.moreImage.visibility = if (on) View.VISIBLE else View.GONE
        binding.moreImage.setTag(binding.moreImage.visibility)
    }

    fun updateMicIcon() {
        val partySession = session!!
        val manager = partySession.rtcManager
        // inviteImage follows RTC audio mute; the seat's own and admin flags only drive moreImage
        // below.
        val muted = manager.audioMuted
        val micImage =
                if (!(muted)) R.drawable.party_chat_mic_open else R.drawable.party_chat_mic_close
        binding.inviteImage.setImageResource(micImage)
        val micStatus = VoiceManager.localMicStatus
        if ((micStatus != null)) {
            val admin_mute :Boolean = micStatus.admin_mute;
            // True only when neither the user nor an admin muted the seat; e.g. isMute false and
            // admin_mute true give false, so moreImage shows party_bottom_bar_muted.
            val muteicon = !(micStatus.isMute || admin_mute) ;

            // The event is sent on each call while admin_mute holds, not only when it turns on;
            // the space id is null when there is no global session or room.
            if ((micStatus.admin_mute)) {
                val events = TrackEvent("voice_room").putString("action", "seat_be_muted")
                events.putInt(micStatus.index,"seat_num")
                val s: PartySession? = PartyManager.getInstance().session;
                val spaceId: String? = s?.room?.id;
                events.putString("space_id", spaceId)
                events.track();
            }
            binding.moreImage.setImageResource(
                    if (!(muteicon)) R.drawable.party_bottom_bar_muted else R.drawable.party_bottom_bar_mute)
        }
    }

    /** Shows this layout when it is the chat overlay (an avatar tap opens it). */
    fun show() {
        visibility = View.VISIBLE
    }

    /** A tap on the chat list closes the overlay again. */
    fun onTap() {
        visibility = View.GONE
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
