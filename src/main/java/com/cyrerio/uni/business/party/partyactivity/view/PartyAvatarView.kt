/*
 * Renders one mic seat. bindMicStatus takes a seat's MicStatus and switches the view between an
 * empty seat (lock or open icon) and an occupied one (avatar, name, gender badge, host marker),
 * then passes the speaking ripple to updateRippleAnimation. The ripple starts while the seat
 * speaks, and a delayed runnable is queued on a view-owned Handler once speech stops. That
 * handler's queue is cleared when the occupant changes, the seat empties or the view detaches.
 * binding is built in onFinishInflate and session must be set before bindMicStatus runs, because
 * both are dereferenced with !!.
 */
package com.cyrerio.uni.business.party.partyactivity.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.activity.TaskRunnable
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PartyAvatarBinding
import com.oblavex.partybasic.PartySession
import com.oblavex.partybasic.entity.MicStatus
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.party.partyactivity.TimeAndFrequencyLimitUtil
import app.events.ClickActionHandler
import app.party3.Analytics
import app.party3.PartyManager

class PartyAvatarView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    var binding: PartyAvatarBinding? = null
    public var session: PartySession? = null
    var micStatus: MicStatus? = null
    /**
     * Created on the thread that constructs the view, so its posts run there; all of them come
     * from updateRippleAnimation.
     */
    private val handler = Handler()
    /**
     * The delayed task queued while the seat is silent; non-null means one is already queued, so
     * no second one is posted.
     */
    var pendingRunnable: TaskRunnable? = null

    fun bindMicStatus(newMicStatus: MicStatus) {
        val user = newMicStatus.businessUserInfo as UserInfo?
        val oldUser = micStatus?.businessUserInfo as UserInfo?
        if (oldUser?.uid != user?.uid) {
            // Reset ripple animation.
            binding!!.rippleView.stop()
            handler.removeCallbacksAndMessages(null)
        }
        micStatus = newMicStatus
        // Muted when either the user or an admin muted the seat; e.g. isMute false and admin_mute
        // true give true.
        val audioMuted = (if (!(newMicStatus.isMute)){
            micStatus!!.admin_mute
        }else{
            true
        })

        // Resource 0 clears the image when the seat is not muted.
        binding!!.hatImage.setImageResource(if (audioMuted) R.drawable.party_mic_mute_lit else 0)
        binding!!.hatImage.visibility = View.VISIBLE
        // A null or empty uid means an empty seat, shown by the lock or open icon in effectImage,
        // which PartyAvatarLayout makes clickable.
        if (user?.uid.isNullOrEmpty()) {
            setAvatarLayoutVisibility(View.INVISIBLE)
            setNameLayoutVisibility(View.INVISIBLE)
            binding!!.effectImage.visibility = View.VISIBLE
            binding!!.effectImage.setImageResource(
            if (micStatus!!.isLocked)
                R.mipmap.party_mic_locked else R.mipmap.party_mic_open
            )
            binding!!.rippleView.stop()
            handler.removeCallbacksAndMessages(null)
        } else {
            setAvatarLayoutVisibility(View.VISIBLE)
            setNameLayoutVisibility(View.VISIBLE)
            binding!!.effectImage.visibility = View.INVISIBLE
            updateRippleAnimation()
            binding!!.badgeImage.setImageResource(
            if (user?.gender == "girl") R.drawable.party_girl_icon else R.drawable.party_boy_icon)
            val clickAction = ClickActionHandler(3, user, this)
            binding!!.frameAvatar.setOnClickListener(clickAction)

            val frameAvatar = binding!!.frameAvatar
            // post defers the bind to a later pass of the UI queue; avatarView is read then, so a
            // hidden avatar is skipped.
            frameAvatar.post { frameAvatar.avatarView?.bindUser(user, true) }
            binding!!.nameText.text = user?.nickname
            binding!!.nameText.setOnClickListener(clickAction)

            // Only the host gets the role icon; other users have micImage set to GONE, which
            // overrides the VISIBLE set just above.
            if (session!!.isHostUser(user?.uid)) {
                binding!!.micImage.visibility = View.VISIBLE
                binding!!.micImage.setOnClickListener(null)
                binding!!.micImage.setImageResource(R.drawable.party_role_host)
            } else {
                binding!!.micImage.visibility = View.GONE
            }
        }
    }

    private fun setAvatarLayoutVisibility(visibility: Int) {
        binding!!.rippleView.visibility = visibility
        binding!!.frameAvatar.visibility = visibility
    }

    private fun setNameLayoutVisibility(visibility: Int) {
        binding!!.micImage.visibility = visibility;
        binding!!.nameText.visibility = visibility;
    }

    fun updateRippleAnimation() {
        // A missing user or a null field session stops the ripple at once and queues no delayed
        // task.
        var shouldStop = if (micStatus == null || micStatus!!.businessUserInfo == null) {
            binding!!.rippleView.stop()
            return
        } else if ((session == null)) {
            binding!!.rippleView.stop()
            return
        } else {
            // This local shadows the field with the global session; if that is null, the ripple is
            // left as it is.
            val session: PartySession = PartyManager.getInstance().session ?: return
            (if ((micStatus!!.isMute)) {
                true
            } else if ((micStatus!!.admin_mute)) {
                true
            } else if ((micStatus!!.isRemoteMute)) {
                true
            } else if ((session.rtcManager.audioMuted) && ((
                        micStatus!!.partyUserInfo?.uid != Analytics.userInfoProvider.getUserId()))
            ) {
                true
            } else {
                // Example: speaking at 0 s starts the ripple; silence at 1 s queues the task for
                // 3.5 s; speaking again at 2 s removes it, so the ripple keeps running.
                val speaking: Boolean = micStatus!!.isSpeaking
                if ((speaking)) {
                    if (pendingRunnable != null) {
                        handler.removeCallbacks(pendingRunnable!!)
                        pendingRunnable = null
                    }
                    if (!binding!!.rippleView.isRunning()) {
                        binding!!.rippleView.start()
                    }
                } else {
                    // Only one task is queued per silence, and only while the ripple is running.
                    if (pendingRunnable == null) {
                        if (binding!!.rippleView.isRunning()) {
                            pendingRunnable = TaskRunnable(this, 13)
                            handler.postDelayed(pendingRunnable!!, 2500L)
                        }
                    }
                }
                false
            }) as Boolean
        }
        // Any mute state cancels a queued task before it stops the ripple.
        if ((shouldStop)) {
            if (pendingRunnable != null) {
                handler.removeCallbacks(pendingRunnable!!)
                pendingRunnable = null
            }
            binding!!.rippleView.stop()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops queued ripple tasks so none run after the view leaves the window.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        var viewId: Int
        // Each required child is looked up by id; a missing one throws NullPointerException naming
        // its resource, and inflation fails.
        val avatar = (ViewBindings.findChildViewById(this, R.id.avatar)) as FrameAvatarView? ?: run {
            viewId = R.id.avatar
            throw NullPointerException(
                ("Missing required view with ID: " + resources.getResourceName(
                        viewId
                    )
                        ).toString()
            )
        }
        val genderIcon = (ViewBindings.findChildViewById(this, R.id.gender_icon)) as ImageView? ?: run {
            viewId = R.id.gender_icon
            throw NullPointerException(
                ("Missing required view with ID: " + resources.getResourceName(
                        viewId
                    )
                        ).toString()
            )
        }
        val micIcon = (ViewBindings.findChildViewById(this, R.id.mic_icon)) as ImageView? ?: run {
            viewId = R.id.mic_icon
            throw NullPointerException(
                ("Missing required view with ID: " + resources.getResourceName(
                        viewId
                    )
                        ).toString()
            )
        }
        val micStatus = (ViewBindings.findChildViewById(this, R.id.mic_status)) as ImageView? ?: run {
            viewId = R.id.mic_status
            throw NullPointerException(
                ("Missing required view with ID: " + resources.getResourceName(
                        viewId
                    )
                        ).toString()
            )
        }
        val name = (ViewBindings.findChildViewById(this, R.id.name)) as TextView? ?: run {
            viewId = R.id.name
            throw NullPointerException(
                ("Missing required view with ID: " + resources.getResourceName(
                        viewId
                    )
                        ).toString()
            )
        }
        val ownerIcon = (ViewBindings.findChildViewById(this, R.id.owner_icon)) as ImageView? ?: run {
            viewId = R.id.owner_icon
            throw NullPointerException(
                ("Missing required view with ID: " + resources.getResourceName(
                        viewId
                    )
                        ).toString()
            )
        }
        val rippleView = (ViewBindings.findChildViewById(this, R.id.ripple_view)) as RippleView2? ?: run {
            viewId = R.id.ripple_view
            throw NullPointerException(
                ("Missing required view with ID: " + resources.getResourceName(
                        viewId
                    )
                        ).toString()
            )
        }

        // binding is non-null only from here on, and both bindMicStatus and PartyAvatarLayout
        // depend on it.
        binding = PartyAvatarBinding(
            this, avatar, genderIcon, micIcon, micStatus, name,
            ownerIcon, rippleView)
    }

    companion object {
        /**
         * Shared by every PartyAvatarView instance, because it lives in the companion object.
         */
        val frequencyLimitBean = TimeAndFrequencyLimitUtil.FrequencyLimitBean()
    }
}
