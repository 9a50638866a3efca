/*
 * Inflates the controller layout into this ConstraintLayout, checks and binds its children once
 * during construction, and exposes setters that drive the playback overlay. Callers push the
 * player's position and length through updateProgress, which updates the optional seek bar and the
 * time label, and switch the play icon with setIsPlaying. Back and play taps go through listeners
 * that make the view unclickable for 500 ms after each handled tap, so further taps in that window
 * never reach the callback.
 */
package com.cyrerio.uni.business.media.video.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MediaControllerBinding
import seekbar.SeekBarChangeListener
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.R
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.media.video.widget.indicatorprogressbar.UniIndicatorSeekBar

class UniMediaControllerView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /**
     * Assigned in init, so it is always set before any public method can be called on a
     * constructed view.
     */
    lateinit var binding: MediaControllerBinding
    /**
     * Every use goes through ?., so while this is null, updateProgress and
     * setOnSeekBarChangeListener skip the bar and still update the rest.
     */
    var seekBar: UniIndicatorSeekBar? = null
    var seekListener: SeekBarChangeListener? = null

    init {
        // Inflating with attachToRoot false returns the layout's own root rather than this view,
        // which bindViews needs in order to cast it; addView then attaches it.
        val view = LayoutInflater.from(context).inflate(R.layout.uni_media_controller, this, false)
        addView(view)
        this.binding = bindViews(view)
    }

    // Looks up every required child of the inflated layout and fails on the first missing one
    private fun bindViews(view: View): MediaControllerBinding {
        // A null lookup passes the nullable cast and reaches the throw; a child of the wrong type
        // fails at the cast with ClassCastException instead.
        val avatar = ViewBindings.findChildViewById<View>(view, R.id.avatar) as UniAvatarView2?
            ?: throw missingViewException(view, R.id.avatar)
        val ivBack = ViewBindings.findChildViewById<View>(view, R.id.iv_back) as ImageView?
            ?: throw missingViewException(view, R.id.iv_back)
        val ivPlay = ViewBindings.findChildViewById<View>(view, R.id.iv_play) as ImageView?
            ?: throw missingViewException(view, R.id.iv_play)
        val llBottom = ViewBindings.findChildViewById<View>(view, R.id.ll_bottom) as LinearLayout?
            ?: throw missingViewException(view, R.id.ll_bottom)
        // The seek bar is only checked for presence, so a layout without it fails construction
        // here.
        ViewBindings.findChildViewById<View>(view, R.id.seek_bar) as UniIndicatorSeekBar?
            ?: throw missingViewException(view, R.id.seek_bar)
        val tvTime = ViewBindings.findChildViewById<View>(view, R.id.tv_time) as TextView?
            ?: throw missingViewException(view, R.id.tv_time)
        val tvTitle = ViewBindings.findChildViewById<View>(view, R.id.tv_title) as TextView?
            ?: throw missingViewException(view, R.id.tv_title)
        val tvUserName = ViewBindings.findChildViewById<View>(view, R.id.tv_user_name) as TextView?
            ?: throw missingViewException(view, R.id.tv_user_name)
        val userInfoArea = ViewBindings.findChildViewById<View>(view, R.id.user_info_area) as ConstraintLayout?
            ?: throw missingViewException(view, R.id.user_info_area)
        // The inflated root must itself be a ConstraintLayout, or this cast throws.
        return MediaControllerBinding(
            view as ConstraintLayout, avatar, ivBack, ivPlay, llBottom,
            tvTime, tvTitle, tvUserName, userInfoArea
        )
    }

    /**
     * getResourceName gives the full package:type/entry name, so the message names exactly which
     * view the layout lacks.
     */
    private fun missingViewException(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    fun setOnSeekBarChangeListener(listener: SeekBarChangeListener) {
        this.seekListener = listener
        // Registers on the bar now if there is one; the listener is kept in seekListener either
        // way.
        this.seekBar?.setOnSeekChangeListener(listener)
    }

    fun setOnBackClickListener(function: () -> Unit) {
        // Each call wraps the callback in a new listener, replacing any earlier one on the back
        // button.
        binding.ivBack.setOnClickListener(BackClickListener(binding.ivBack, function))
    }

    fun setOnPlayPauseClickListener(function: () -> Unit) {
        binding.ivPlay.setOnClickListener(PlayPauseClickListener(binding.ivPlay, function))
    }

    /**
     * The player's position and length in milliseconds: the bar spans the video and the time reads
     * position/length, e.g. 00:05/02:05.
     */
    fun updateProgress(position: Int, duration: Int) {
        seekBar?.max = duration
        seekBar?.progress = position
        binding.tvTime.text = formatDuration(position) + "/" + formatDuration(duration)
    }

    fun setIsPlaying(isPlaying: Boolean) {
        // While playing the button shows the pause icon, so the icon always shows the action a tap
        // would take.
        val resId = if (isPlaying) R.drawable.iv_video_browse_pause else R.drawable.iv_video_browse_play
        binding.ivPlay.setImageResource(resId)
    }

    companion object {
        /**
         * Integer division drops leftover milliseconds; 3725999 gives 3725 s, so 5 s, 62 % 60 = 2
         * min and 1 h, "01:02:05". Below one hour the hours field is left out, so 59:59 is the
         * longest short form.
         */
        fun formatDuration(duration: Int): String {
            val totalSeconds = duration / 1000
            val seconds = totalSeconds % 60
            val minutes = (totalSeconds / 60) % 60
            val hours = totalSeconds / 3600
            return if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
        }
    }

    /**
     * The tap is gated on view's clickable flag, not on v; a tap that arrives while the flag is
     * false is dropped without calling function.
     */
    @QAPMInstrumented
    private class PlayPauseClickListener(
        private val view: View,
        private val function: () -> Unit
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // Enter and exit bracket both branches, so a dropped tap is reported as well.
            QAPMActionInstrumentation.onClickEventEnter(v, this)
            if (view.isClickable) {
                // Cleared before function runs, so taps arriving during the callback or the next
                // 500 ms are ignored.
                view.isClickable = false
                function()
                // Posted on the view's own queue; only this runnable makes the view clickable
                // again.
                view.postDelayed(PlayPauseClickResetRunnable(view), 500L)
            }
            QAPMActionInstrumentation.onClickEventExit()
        }

        private class PlayPauseClickResetRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

    /**
     * Uses the same 500 ms lock as PlayPauseClickListener, applied to the back button.
     */
    @QAPMInstrumented
    private class BackClickListener(
        private val view: View,
        private val function: () -> Unit
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            QAPMActionInstrumentation.onClickEventEnter(v, this)
            if (view.isClickable) {
                view.isClickable = false
                function()
                view.postDelayed(BackClickResetRunnable(view), 500L)
            }
            QAPMActionInstrumentation.onClickEventExit()
        }

        private class BackClickResetRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }
}
