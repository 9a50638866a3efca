/*
 * Connects the controller's seek bar to the video. Starting a drag pauses playback and stops the
 * activity's progress updates, and releasing the bar seeks to its position and resumes playback.
 * isSeeking is set during a drag and on user progress changes, and cleared on release.
 */
package video.playback

import android.os.Handler
import android.os.Looper
import seekbar.SeekBarChangeListener
import seekbar.SeekBarParams
import com.cyrerio.uni.business.media.video.VideoBrowseActivity
import com.cyrerio.uni.business.media.video.widget.UniMediaControllerView
import com.cyrerio.uni.business.media.video.widget.indicatorprogressbar.UniIndicatorSeekBar
import logging.AppLogger

class SeekBarListener(
    private val activity: VideoBrowseActivity,
    private val controllerView: UniMediaControllerView
) : SeekBarChangeListener {
    override fun onProgressChanged(params: SeekBarParams) {
        if (params.fromUser) {
            activity.isSeeking = true
            activity.lastInteractionTime = System.currentTimeMillis()
        }
    }

    override fun onStartTrackingTouch(bar: UniIndicatorSeekBar) {
        activity.isSeeking = true
        activity.handler.removeCallbacks(activity.progressRunnable)
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause()
            controllerView.setIsPlaying(false)
        }
    }

    override fun onStopTrackingTouch(bar: UniIndicatorSeekBar) {
        activity.isSeeking = false
        AppLogger.log(activity.logTag, "onStopTrackingTouch: " + bar.progress)
        // The seek runs 50 ms later on a new main-looper handler and reads bar.progress at that
        // moment. VideoView.seekTo takes milliseconds, so the progress is used as a position in
        // ms.
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                activity.videoView.seekTo(bar.progress)
                if (!activity.videoView.isPlaying()) {
                    activity.videoView.start()
                    controllerView.setIsPlaying(true)
                }
                activity.lastInteractionTime = System.currentTimeMillis()
            }
        }, 50)
        // Progress updates restart after 100 ms, which is after the 50 ms seek is due to run.
        activity.handler.postDelayed(activity.progressRunnable, 100)
    }
}
