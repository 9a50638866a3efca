/*
 * Starts playback once the player is prepared. The activity applies its current orientation, the
 * position saved under positionKey is restored when a saved state exists, and then the video
 * starts and the controller is marked as playing.
 */
package video.playback

import android.media.MediaPlayer
import android.os.Bundle
import com.cyrerio.uni.business.media.video.VideoBrowseActivity
import logging.AppLogger

class PlaybackStartListener(
    private val activity: VideoBrowseActivity,
    private val savedState: Bundle?
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        val videoRatio: Float = player.videoWidth / player.videoHeight.toFloat()
        val orientation: Int = activity.getResources().getConfiguration().orientation
        activity.applyOrientation(orientation)
        // A bundle without the key gives 0, so playback starts from the beginning.
        val playbackPosition = savedState?.getInt(activity.positionKey) ?: 0
        if (savedState != null) {
            AppLogger.log(activity.logTag, "onCreate playbackPosition" + playbackPosition)
            activity.videoView.seekTo(playbackPosition)
        }

        activity.videoView.start()
        activity.mediaController.setIsPlaying(true)
    }
}
