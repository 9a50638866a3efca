package com.valdator.app.component.explorer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.explorer.thumbnail.MediaSelection
import com.valdator.app.component.explorer.bean.MediaFile
import com.valdator.app.component.explorer.media.MediaExplorerActivity

/**
 * Entry of the media explorer (the in-app picker of images and videos). A caller builds a
 * Request, keeps it in [request] for the explorer's screens to read, and starts it; the picked
 * uris come back in the result intent, read with [obtainResult].
 */
object Explorer {

    /** Result extra: the picked content uris, in the order picked. */
    const val EXTRA_RESULT = "explorer_result"

    /** The request of the explorer now open (or last opened). */
    @JvmStatic
    var request: Request? = null

    /** Told what the explorer loads and picks, and the errors it meets. */
    interface DataTracker {
        fun onError(method: String, e: Exception)
        fun onMediaSelected(mediaFile: MediaFile)
        fun onResult(method: String, data: ArrayList<*>)
    }

    /**
     * The limits of one request, checked as files are loaded and picked. Pick mode 1 picks
     * images, 3 videos, 4 both together.
     */
    class FileFilter(private val request: Request) {
        fun allowsMixing() = request.pickMode == 4

        /** True for an image row that a video-only request leaves out of the lists. */
        fun accept(size: Long, uri: String, mimeType: String) = request.pickMode == 3 && !mimeType.startsWith("video")

        fun accept(file: MediaFile) = accept(file.size, file.path, file.mimeType)

        fun isCountFull(file: MediaFile) =
            !MediaSelection.selectedPaths.contains(file.path) && MediaSelection.selectedPaths.size >= request.pickCount

        fun isDurationExceeded(file: MediaFile) =
            request.maxVideoDuration > 0 && file.duration > request.maxVideoDuration * 1000

        fun isSizeExceeded(file: MediaFile) =
            request.maxVideoSize > 0 && file.size > request.maxVideoSize * 1024 * 1024

        /** The preview calls this before it reads the selection; the checks above read it live. */
        fun refresh() {}
    }

    class Request {
        var spanCount = 3
            private set
        var pickCount = 1
            private set
        var pickMode = 1
            private set
        /** Seconds; 0 for no limit. */
        var maxVideoDuration = 0L
            private set
        /** Megabytes; 0 for no limit. */
        var maxVideoSize = 0.0
            private set
        var dataTrack: DataTracker? = null
            private set
        val fileFilter: FileFilter? = FileFilter(this)

        fun spanCount(count: Int) = apply { spanCount = count }
        fun pickCount(count: Int) = apply { pickCount = count }
        fun pickMode(mode: Int) = apply { pickMode = mode }
        fun maxVideoDuration(seconds: Long) = apply { maxVideoDuration = seconds }
        fun maxVideoSize(megabytes: Double) = apply { maxVideoSize = megabytes }
        fun setDataTrack(tracker: DataTracker) = apply { dataTrack = tracker }

        fun start(requestCode: Int, activity: Activity) {
            MediaSelection.selectedPaths.clear()
            activity.startActivityForResult(Intent(activity, MediaExplorerActivity::class.java), requestCode)
        }

        fun start(requestCode: Int, fragment: Fragment) {
            MediaSelection.selectedPaths.clear()
            fragment.startActivityForResult(Intent(fragment.requireContext(), MediaExplorerActivity::class.java), requestCode)
        }
    }

    /** The uris picked, from the explorer's result intent; null without a result. */
    @JvmStatic
    fun obtainResult(data: Intent?): ArrayList<Uri?>? =
        @Suppress("DEPRECATION") data?.getParcelableArrayListExtra<Uri>(EXTRA_RESULT)?.let { ArrayList<Uri?>(it) }
}
