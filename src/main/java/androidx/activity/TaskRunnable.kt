/*
 * Runs one action per integer code on the posted subject: menu invalidation, text spacing,
 * resetting an avatar's speaking state, or header spacing. Codes other than 0 and 12 to 14 do
 * nothing.
 */
package androidx.activity

import com.cyrerio.core.view.ExpandableTextView
import com.cyrerio.uni.business.party.partyactivity.view.PartyAvatarView
import com.cyrerio.uni.business.timeline.MeTimelineFragment

/**
 * Runs one of several posted actions on [subject]; [type] selects the action.
 */
public class TaskRunnable(public val subject: Any?, public val type: Int) : Runnable {
    public override fun run() {
        when (type) {
            // The cast is non-null, so a null subject throws here.
            0 -> {
                (subject as ComponentActivity).invalidateMenu()
            }
            12 -> {
                val target = subject as ExpandableTextView?
                val height = target!!.getHeight()
                val content = target.mTv
                // An unset mTv is reported with a lateinit-style exception.
                if (content == null) {
                    throw UninitializedPropertyAccessException("lateinit property mTv has not been initialized")
                }
                // Stores the space left below the inner text; a 120px view with 100px of text
                // gives 20.
                target.textBottomSpace = height - content.height
            }
            13 -> {
                val target = subject as PartyAvatarView?
                val micStatus = target!!.micStatus
                micStatus!!.isSpeaking = false
                val partyAvatarBinding = target.binding
                partyAvatarBinding!!.rippleView.stop()
                target.pendingRunnable = null
            }
            14 -> {
                val target = subject as MeTimelineFragment?
                val spacer = target!!.binding.headerView.toolBarHeightView
                val spacerLp = spacer.getLayoutParams()
                spacerLp.height = target.binding.toolbar.getHeight()
            }
        }
    }
}
