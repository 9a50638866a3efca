/*
 * Starts the media cursor loaders for an activity according to a mode read from the args Bundle,
 * and destroys them by id.
 */
package app.clicks

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.loader.app.LoaderManager

class MediaLoaderController(val activity: AppCompatActivity, val args: Bundle?,
                            val view: ExplorerView) {

    /**
     * Bundle.getInt returns 0 for a missing key, so the MODE_IMAGE_ONLY default applies only when
     * args is null.
     */
    var mode: Int = args?.getInt("extra_mode") ?: MODE_IMAGE_ONLY

    fun startLoader() {
        val args = this.args
        val activity = this.activity
        // Only MODE_VIDEO_ONLY starts the video loader directly. Every other mode, 0 included,
        // starts with images, and modes 4 and 5 chain to videos from the image callbacks.
        when(mode) {
            MODE_VIDEO_ONLY -> LoaderManager.getInstance(activity)
                .initLoader(AUDIO_APP_LOADER_ID, args, VideoLoaderCallbacks(this))
            else -> LoaderManager.getInstance(activity)
                .initLoader(IMAGE_APP_LOADER_ID, args, ImageLoaderCallbacks(this))
        }
    }

    fun destroyLoaders() {
        val activity = this.activity
        LoaderManager.getInstance(activity).destroyLoader(IMAGE_APP_LOADER_ID)
        LoaderManager.getInstance(activity).destroyLoader(AUDIO_APP_LOADER_ID)
    }

    companion object {
        // Media resource loading ID
        const val IMAGE_APP_LOADER_ID = 1
        const val AUDIO_APP_LOADER_ID = 100

        const val MODE_IMAGE_ONLY = 1

        const val MODE_VIDEO_ONLY = 3
    }
}
