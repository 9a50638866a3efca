package com.cyrerio.uni.business.party.partyactivity.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.oblavex.partybasic.PartySession
import com.cyrerio.uni.R
import party.chat.ui2.MicClickListener

/**
 * Hosts one PartyAvatarView per mic seat.
 */
class PartyAvatarLayout(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    val avatarViews = ArrayList<PartyAvatarView>()
    var session: PartySession? = null
        set(value) {
            field = value
            // The room screen sets the session after inflation: the seats and their click handlers
            // take it then.
            avatarViews.forEachIndexed { index, view ->
                view.session = value
                view.binding!!.effectImage.setOnClickListener(MicClickListener(index, value, view))
            }
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        removeAllViews()
        // Inflated with attachToRoot false so that this layout adds it with its own params, after
        // removeAllViews clears any inflated children.
        val root = LayoutInflater.from(context).inflate(layoutId, this, false) as ViewGroup
        addView(root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        avatarViews.clear()
        // Only direct children of the inflated root are scanned. A PartyAvatarView nested deeper
        // gets no seat.
        for (index in 0 until root.childCount) {
            if (root.getChildAt(index) is PartyAvatarView) {
                val view = root.getChildAt(index) as PartyAvatarView
                avatarViews += view
                view.session = session
                // The seat index is the position among avatar views, not among all children. The
                // session captured here is null until the screen sets it (see session's setter).
                view.binding!!.effectImage.setOnClickListener(
                    MicClickListener(avatarViews.size - 1, session, view))
            }
        }
    }

    private val layoutId: Int
        get() = R.layout.view_party_avatar_layout

    /**
     * Needs session set. Mic entries beyond the number of avatar views are ignored, and extra
     * views keep their last state.
     */
    fun updateMicStatus() {
        val manager = session!!.chatManager
        for ((index, micStatus) in manager.micStatuses.withIndex()) {
            if (index >= avatarViews.size) {
                break
            }
            avatarViews[index].bindMicStatus(micStatus)
        }
    }
}
