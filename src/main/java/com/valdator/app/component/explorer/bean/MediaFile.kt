package com.valdator.app.component.explorer.bean

/**
 * One image or video of the device's media store, as the explorer lists it. The image and
 * video loaders fill it through MediaDirectory.addPhoto/addVideo.
 *
 * path is the content uri the file is shown and returned by; displayPath is what a cell shows (a
 * video's thumbnail uri, an image's own uri).
 */
class MediaFile(
    val id: Long,
    val path: String,
    val realPath: String?,
    val coverPath: String?,
    val mimeType: String,
    val size: Long,
    val width: Int,
    val height: Int,
    /** Seconds since the epoch the media store added it (DATE_ADDED). */
    val date: Long,
    /** Milliseconds; 0 for an image. */
    val duration: Long = 0,
) {
    val isVideo get() = mimeType.startsWith("video")
    val isGif get() = mimeType.equals("image/gif", ignoreCase = true)
    val displayPath get() = if (isVideo && !coverPath.isNullOrEmpty()) coverPath else path
}
