/*
 * Configures a loader that queries the device's external image store for the columns in
 * IMAGE_PROJECTION, newest modification first.
 */
package app.media

import android.provider.BaseColumns
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.loader.content.CursorLoader

class ImageCursorLoader(
    context: AppCompatActivity
) : CursorLoader(context) {
    init {
        projection = IMAGE_PROJECTION
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Sorts by modification time, unlike the video loader, which sorts by date added.
        sortOrder = "date_modified DESC"
    }

    companion object {
        /**
         * The cursor's column indexes follow this array's order, so reading by index depends on it
         * staying as it is.
         */
        val IMAGE_PROJECTION = arrayOf(
            BaseColumns._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.DATE_ADDED
        )
    }
}
