/*
 * Invoked as a plain function, it records the interaction time and then toggles playback through
 * VideoBrowseActivity.
 */
package video.playback

import com.cyrerio.uni.business.media.video.VideoBrowseActivity

class ShowControllerAction(
    private val activity: VideoBrowseActivity
) : () -> Unit {
    override fun invoke() {
        activity.lastInteractionTime = System.currentTimeMillis()
        VideoBrowseActivity.togglePlayback(activity)
    }
}
