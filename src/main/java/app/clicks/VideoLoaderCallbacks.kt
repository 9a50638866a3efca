/*
 * Reads the video cursor from VideoCursorLoader into one "All Video" MediaDirectory and reports it
 * to the request's dataTrack. Its files are then merged into the first entry of
 * MediaSelection.directories and sorted with MediaDateComparator. In video-only mode the shared
 * list is cleared first. In the chained modes the list still holds the image result, so videos
 * join the All Media folder. Finally the view's showContent is posted to the UI thread.
 */
package app.clicks

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.valdator.app.component.explorer.Explorer
import com.valdator.app.component.explorer.bean.MediaDirectory
import com.valdator.app.component.explorer.bean.MediaFile
import com.cyrerio.uni.R
import app.media.VideoCursorLoader
import app.explorer.thumbnail.MediaDateComparator
import app.explorer.thumbnail.MediaSelection

class VideoLoaderCallbacks(val controller: MediaLoaderController) :
    LoaderManager.LoaderCallbacks<Cursor> {
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return VideoCursorLoader(controller.activity)
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        if (data != null) {
            val activity = controller.activity

            //video-only mode starts from an empty directory list
            val isFinish = controller.mode == MediaLoaderController.MODE_VIDEO_ONLY
            val mediaDirectories = MediaSelection.directories
            // Clearing happens before parsing, so even a failed scan leaves no old folders in
            // video-only mode.
            if (isFinish) mediaDirectories.clear()
            val videoFolder = MediaDirectory()
            videoFolder.name = "All Video"
            videoFolder.id = "ALL VIDEO"

            try {
                while (data.moveToNext()) {
                    // getColumnIndexOrThrow throws for a missing column. The catch below then ends
                    // the loop, keeping the rows already added.
                    val videoId =
                        data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                    val album =
                        data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM))
                    val duration =
                        data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                    val mimeType =
                        data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE))
                    val addDate =
                        data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED))
                    //Video path
                    val uri =
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon()
                            .appendPath(videoId.toString()).build()
                            .toString()
                    //Video thumbnail
                    val coverPath =
                        MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI.buildUpon()
                            .appendPath(videoId.toString()).build()
                            .toString()
                    val size = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
                    val w =
                        data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH))
                    val h =
                        data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT))
                    videoFolder.addVideo(
                        videoId,
                        uri,
                        coverPath,
                        mimeType,
                        size,
                        w,
                        h,
                        addDate,
                        duration
                    )
                    Log.e(
                        "FileData",
                        "path: $uri , mimeType: $mimeType , thumbnail: $coverPath , duration: $duration , size: $size"
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Explorer.request?.dataTrack?.onError("parseVideosFromCursor", e)
            }
            Explorer.request?.dataTrack?.onResult("parseVideosFromCursor", arrayListOf(videoFolder))
            // An empty list gets a placeholder with id "ALL" and the localized all-media name, so
            // index 0 exists for the merge below.
            if (mediaDirectories.size == 0) {
                val imageFolder = MediaDirectory()
                imageFolder.id = "ALL"
                imageFolder.name = activity.resources.getString(R.string.explorer_all_media)
                mediaDirectories.add(imageFolder)
            }
            if (videoFolder.files.size > 0) {
                // Videos are merged into index 0 rather than added as their own folder.
                // videoFolder itself only reaches dataTrack.
                val mediaDir = mediaDirectories[0]
                mediaDir.files.addAll(videoFolder.files)
                // Sorting is skipped for a single file, since its order cannot change.
                if (mediaDir.files.size > 1) {
                    mediaDir.files.sortWith(MediaDateComparator<MediaFile>())
                }
            }
        }
        // Runs even when the cursor was null, ending both the video-only load and the chained
        // load.
        controller.activity.runOnUiThread { controller.view.showContent() }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}
}
