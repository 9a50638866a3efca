/*
 * Declares callbacks for a video player's pause, completion, start, error and reward events, plus
 * a Boolean event hook.
 */
package app.video

import video.VideoEvent

interface VideoPlayerCallback {
    fun onVideoPause()
    fun onVideoComplete()
    fun onVideoStart()
    fun onVideoError(code: Int, message: String?)
    fun onVideoReward(code: Int, event: VideoEvent?)
    fun onVideoEventHandled(event: VideoEvent): Boolean
}
