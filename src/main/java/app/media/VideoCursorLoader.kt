/*
 * Configures a loader that queries the device's external video store for the columns in
 * VIDEO_PROJECTION, newest addition first.
 */
package app.media

import android.provider.BaseColumns
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.loader.content.CursorLoader

class VideoCursorLoader(
    context: AppCompatActivity
) : CursorLoader(context) {
    init {
        projection = VIDEO_PROJECTION
        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // Sorts by the time each video was added, not by when it was last modified.
        sortOrder = "date_added DESC"
    }

    companion object {
        /**
         * The cursor's column indexes follow this order, so inserting or reordering entries shifts
         * every later index a caller reads.
         */
        val VIDEO_PROJECTION = arrayOf(
            BaseColumns._ID,
            MediaStore.Video.VideoColumns.ALBUM,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.TITLE
        )
    }
}
