/*
 * Plays one video full screen from the "uri" or "url" intent extra, with an overlay controller
 * that shows the bud's title and profile. onCreate hands this activity to listener objects for
 * preparation, play/pause, seeking and taps. The shared handler runs progressRunnable once a
 * second while the activity is resumed; onPause stops it and records the position that
 * onSaveInstanceState writes under positionKey. togglePlayback starts or pauses the video and
 * restarts or stops that loop to match. Rotation re-lays out the video and swaps in a fresh seek
 * bar that keeps the old progress.
 */
package com.cyrerio.uni.business.media.video

import android.content.res.Configuration
import android.media.PlaybackParams
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.view.get
import androidx.core.view.isVisible

import com.didi.drouter.annotation.Router
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.media.video.widget.indicatorprogressbar.UniIndicatorSeekBar

import dagger.hilt.android.AndroidEntryPoint

import databinding.ActivityVideoBrowseBinding

import analytics.TrackEvent
import app.bud.util.isStandardType
import logging.AppLogger

import kotlin.jvm.internal.Ref

import video.playback.DoubleTapClickListener
import video.playback.PlaybackStartListener
import video.playback.SeekBarListener
import video.playback.ShowControllerAction

@Router(scheme = ".*", host = ".*", path = "/video")
@AndroidEntryPoint
class VideoBrowseActivity :
    Hilt_VideoBrowseActivity<ActivityVideoBrowseBinding>() {

    internal val videoView by lazy { binding.videoView }
    internal val mediaController by lazy { binding.mediaControllerView }
    private var savedPosition = 0  // 保存进度
    private var videoUri: Uri? = null
    /**
     * Main-thread handler shared by the progress loop and togglePlayback, so
     * removeCallbacksAndMessages(null) in onPause clears every pending post on it.
     */
    internal val handler = Handler(Looper.getMainLooper())
    private val budEntity: BudEntity? by lazy { intent.getSerializableExtra("bud") as? BudEntity }
    /**
     * currentPosition and duration are cached on every tick, even while the controller is hidden,
     * so onDestroy can report them; both stay 0 if no tick ran.
     */
    private var currentPosition = 0
    private var duration = 0
    /**
     * Time of the last user interaction; the controller hides once more than 4000 ms have passed
     * since it.
     */
    internal var lastInteractionTime = 0L
    /**
     * While true, ticks skip controller updates so a drag in progress is not overwritten; internal
     * so code outside this class can set it.
     */
    internal var isSeeking = false
    internal val logTag = "VideoBrowseActivity"

    // 每秒刷新播放进度，控制栏显示4秒之后隐藏
    internal val progressRunnable = object : Runnable {
        override fun run() {
            // Reposting first keeps the loop alive through the early returns below; only removing
            // the callback from handler stops it.
            handler.postDelayed(this, 1_000)
            currentPosition = videoView.currentPosition
            duration = videoView.duration
            // Once hidden, the controller gets no updates until something makes it visible again.
            if (mediaController.visibility == View.GONE) {
                return
            }
            if (isSeeking) {
                return
            }
            AppLogger.log(
                logTag, "currentPosition: ${videoView.currentPosition} duration: ${videoView.duration}"
            )
            mediaController.updateProgress(videoView.currentPosition, videoView.duration)
            mediaController.setIsPlaying(videoView.isPlaying)
            // Example: last interaction at 10000 ms and a tick at 14001 ms gives 4001 > 4000, so
            // the controller hides.
            if (System.currentTimeMillis() - lastInteractionTime > 4_000) {
                mediaController.visibility = View.GONE
            }
        }
    }
    /**
     * Raw "url" extra, empty when the extra is absent.
     */
    private var url: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = intent.getStringExtra("url") ?: ""
        // An explicit "uri" extra takes precedence; otherwise a non-empty "url" extra is parsed.
        videoUri = intent.getParcelableExtra<Uri>("uri") ?: url.takeIf { it.isNotEmpty() }?.toUri()

        // Finishing early skips every listener and the begin_play event.
        if (videoUri == null) {
            finish()
            return
        }
        videoView.setVideoURI(videoUri)
        // The saved state goes to the prepared listener, which can use it when playback is ready.
        videoView.setOnPreparedListener(PlaybackStartListener(this, savedInstanceState))
        val controller = mediaController
        val budTitle = getBud()?.name
        val budProfile = getBud()?.profile
        val budBinding = controller.binding
        val budName = budBinding.tvTitle
        budName.text = budTitle
        // The title is hidden when the bud or its name is null or empty.
        budName.isVisible = !budTitle.isNullOrEmpty()
        val profileArea = budBinding.userInfoArea
        profileArea.isVisible = budProfile != null
        budProfile?.let {
            budBinding.avatar.bindUser(it, true)
            budBinding.tvUserName.text = it.nickname
        }
        // Stored on the controller because onConfigurationChanged later reads controller.seekBar
        // to replace it.
        val seekBar = controller.findViewById<UniIndicatorSeekBar>(R.id.seek_bar)
        controller.seekBar = seekBar
        // The escaped dollar passes the literal "${TIME}" text rather than a Kotlin string
        // template.
        seekBar?.setIndicatorTextFormat("\${TIME}")
        mediaController.setOnPlayPauseClickListener(ShowControllerAction(this))
        val listener = SeekBarListener(this, mediaController)
        mediaController.setOnSeekBarChangeListener(listener)
        // 隐藏系统 UI，进入全屏模式
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        actionBar?.hide()

        val controllerBinding = binding
        controllerBinding.mediaControllerView.setOnBackClickListener {
            finish()
        }
        // work_type is 1 for a standard-type bud and 2 otherwise, including when there is no bud;
        // the id goes under world_id or model_id on the same test.
        TrackEvent("video").apply {
            putString("video_type", intent.getStringExtra("video_type"))
            putString("action", "begin_play")
            putInt(
                if ((getBud()?.isStandardType == true)) 1 else 2,
                "work_type"
            )
            putString(if ((getBud()?.isStandardType == true)) "world_id" else "model_id" , getBud()?.id)
            track()
        }

        // This listener gets its own Handler, so onPause clearing handler does not drop its posts.
        controllerBinding.root.setOnClickListener(
            DoubleTapClickListener(
                Ref.LongRef(), Handler(Looper.getMainLooper()), controllerBinding.root, this
            )
        )


    }

    private var playbackSpeed = 1f

    fun onChangeSpeedClick(view: View) {
        // Each click flips the value: 1 becomes 1.5 and 1.5 becomes 1.
        playbackSpeed = if (playbackSpeed == 1f) 1.5f else 1f
        if (videoView.isPlaying) {
            PlaybackParams().setSpeed(playbackSpeed)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Full-screen flags and the hidden action bar are reapplied on every configuration change.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        actionBar?.hide()
        // Other orientation values leave the layout as it was.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT, Configuration.ORIENTATION_LANDSCAPE -> {
                applyOrientation(newConfig.orientation)
            }
            else -> {}
        }
        val controller = binding.mediaControllerView
        val seekBar = controller.seekBar
        if (seekBar != null) {
            // Progress is read before the old bar is removed so the new one can resume from it.
            val progress = seekBar.progress
            // 用新建的进度条替换旧的，保留当前进度
            val newSeekBar = UniIndicatorSeekBar(UniApp.context, null)
            newSeekBar.id = R.id.seek_bar
            newSeekBar.setThumbAdjustAuto(false)
            newSeekBar.setOnSeekChangeListener(controller.seekListener)
            // Layout params are taken from the old bar while it is still attached.
            newSeekBar.layoutParams = controller.seekBar!!.layoutParams
            // Child index 1 of llBottom is treated as the seek bar; inserting at the same index
            // keeps sibling order.
            controller.binding.llBottom.removeViewAt(1)
            controller.binding.llBottom.addView(newSeekBar, 1)
            controller.binding.llBottom[1].id = R.id.seek_bar
            controller.seekBar = newSeekBar
            newSeekBar.setProgress(progress.toFloat())
            controller.seekBar!!.setOnSeekChangeListener(controller.seekListener)
            controller.seekBar!!.setIndicatorTextFormat("\${TIME}")
            controller.seekBar!!.setThumbDrawable(controller.context.getDrawable(R.drawable.ic_video_browse_thumb))
        }
    }


    internal fun applyOrientation(orientation: Int) {
        // The cast requires the video view's parent to be a ConstraintLayout.
        val params = videoView.layoutParams as ConstraintLayout.LayoutParams
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                supportActionBar?.show()
                // Portrait uses the full width, and the height follows the video. The user info
                // area is shown when the bud has a profile.
                params.apply {
                    width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    // The ratio is cleared so only the width and height rules size the view.
                    dimensionRatio = null
                }
                videoView.translationX = 0f
                videoView.translationY = 0f
                binding.mediaControllerView.binding.userInfoArea.isVisible = getBud()?.profile != null
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                supportActionBar?.hide()
                params.apply {
                    width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    dimensionRatio = null
                }
                videoView.translationX = 0f
                videoView.translationY = 0f
                // Landscape hides the profile area whether or not the bud has one.
                binding.mediaControllerView.binding.userInfoArea.visibility = View.GONE
            }

        }
        // The params are reassigned so the changed sizes take effect.
        videoView.layoutParams = params
    }

    private fun getBud() = budEntity
    
    override fun onPause() {
        super.onPause()
        // The position is captured before callbacks are cleared; it is what onSaveInstanceState
        // stores.
        savedPosition = videoView.currentPosition  // 记录进度
        // Passing null removes every pending callback and message on handler, including
        // progressRunnable.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Resetting the time keeps the controller visible for 4 seconds after returning.
        lastInteractionTime = System.currentTimeMillis()
        // onPause removed any earlier post, so this starts a single loop.
        handler.postDelayed(progressRunnable, 50)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the position from the last onPause, or 0 if none has run.
        outState.putInt(positionKey, savedPosition)  // 额外保存
    }


    /**
     * Key for the saved position; internal so code outside this class can read it back.
     */
    internal val positionKey: String = "playback_position"

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityVideoBrowseBinding =
        ActivityVideoBrowseBinding.inflate(layoutInflater)

    override fun onDestroy() {
        super.onDestroy()
        TrackEvent("video").apply {
            putString("video_type", intent.getStringExtra("video_type"))
            putString("action", "stop_play")
            putInt(
                if ((getBud()?.isStandardType == true)) 1 else 2,
                "work_type"
            )
            // These are the values cached by the last progress tick, not read from the view now.
            putInt(currentPosition, "running_time")
            putInt(duration, "total_time")
            putString(if ((getBud()?.isStandardType == true)) "world_id" else "model_id" , getBud()?.id)
            track()
        }
    }

    companion object {
        /**
         * Takes the activity as a parameter so listener classes can call it with the activity they
         * were given.
         */
        fun togglePlayback(activity: VideoBrowseActivity) {
            val handler = activity.handler
            val progressRunnable = activity.progressRunnable
            if (activity.videoView.isPlaying) {
                activity.videoView.pause()
                activity.mediaController.setIsPlaying(false)
                // Stopping the loop while paused freezes the controller's progress and the cached
                // position.
                handler.removeCallbacks(progressRunnable)
            } else {
                activity.videoView.start()
                PlaybackParams().setSpeed(activity.playbackSpeed)
                activity.mediaController.setIsPlaying(true)
                // Removing before posting keeps only one copy of the loop queued, starting after
                // 100 ms.
                handler.removeCallbacks(progressRunnable)
                handler.postDelayed(progressRunnable, 100)
            }
        }
    }

}
