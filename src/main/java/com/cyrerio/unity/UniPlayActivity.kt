package com.cyrerio.unity

import com.unity3d.player.UnityPlayerActivity

/**
 * The Unity scene screen. UnityLauncher starts it with the scene's extras, and SplashActivity
 * brings it back on top of MainActivity ("resume") while a scene is still running.
 */
class UniPlayActivity : UnityPlayerActivity() {

    /** One picked media file as sent to the scene: its path and media type. */
    data class MediaFile(val path: String, val type: Int)

    /** The files picked for one request, sent to the scene as JSON. */
    data class MediaFileList(val requestCode: Int, val files: List<MediaFile>)
}
