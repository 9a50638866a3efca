/*
 * Turns the image cursor from ImageCursorLoader into MediaDirectory entries: an "All Media" folder
 * first, then one folder per bucket in first-seen order. A row is dropped when its file is missing
 * (before Android Q) or when the request's file filter returns true. The result goes to the
 * request's dataTrack and, if All Media holds files, replaces MediaSelection.directories.
 * Depending on the controller mode it then chains the video loader or tells the view to show
 * content.
 */
package app.clicks

import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.valdator.app.component.explorer.Explorer
import com.valdator.app.component.explorer.bean.MediaDirectory
import app.media.ImageCursorLoader
import app.explorer.thumbnail.MediaSelection
import java.io.File
import java.util.LinkedHashMap

class ImageLoaderCallbacks(val controller: MediaLoaderController) :
    LoaderManager.LoaderCallbacks<Cursor> {
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return ImageCursorLoader(controller.activity)
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        if (data != null) {
            val images = mutableListOf<MediaDirectory>()
            val imageFolders: MutableMap<String, MediaDirectory> = LinkedHashMap()
            val allImageFolder = MediaDirectory()
            allImageFolder.name = "All Media"
            allImageFolder.id = ALL_MEDIA
            try {
                while (data.moveToNext()) {
                    val id = data.getLong(data.getColumnIndex(MediaStore.Images.Media._ID))
                    // Rows with a null BUCKET_ID are grouped together under the key "Unknown".
                    val albumId: String = (if (data.isNull(data.getColumnIndex(MediaStore.Images.Media.BUCKET_ID))) null else data.getString(
                        data.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)
                    )) ?: "Unknown"
                    val albumName =
                        data.getString(data.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                    val imagePath =
                        data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                    // The item uri is the external images content URI with the row id appended. It
                    // also serves as the cover path for a new album.
                    val uri =
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                            .appendPath(id.toString()).build().toString()
                    var size = data.getLong(data.getColumnIndex(MediaStore.Images.Media.SIZE))
                    val w =
                        data.getInt(data.getColumnIndex(MediaStore.Images.Media.WIDTH))
                    val h =
                        data.getInt(data.getColumnIndex(MediaStore.Images.Media.HEIGHT))
                    val added =
                        data.getLong(data.getColumnIndex(MediaStore.Images.Media.DATE_ADDED))
                    var isExists: Boolean
                    // From Android Q on, nothing is checked on disk and every row counts as
                    // present. Earlier versions test the DATA path.
                    isExists =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) true else File(
                            imagePath
                        ).exists()
                    // Before Q, a stored size of 0 is replaced by the file's length on disk.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && size == 0L) {
                        size = File(imagePath).length()
                    }
                    val mimeType: String =
                        (if (data.isNull(data.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE))) {
                            null
                        } else {
                            data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE))
                        }) ?: "image/jpg"
                    // A true result from accept excludes the row. With no request or no filter,
                    // the row is kept.
                    val isFilter = Explorer.request?.fileFilter?.accept(size, uri, mimeType) ?: false
                    if (isExists && !isFilter) {
                        //All media
                        allImageFolder.addPhoto(id, uri, imagePath, mimeType, size, w, h, added)
                        //Album
                        var imageFolder = imageFolders[albumId]
                        // The first kept row of an album sets its cover and dateAdded. Later rows
                        // only add photos.
                        if (imageFolder == null) {
                            imageFolder = MediaDirectory()
                            imageFolder.id = albumId
                            imageFolder.name = albumName
                            imageFolder.coverPath = uri
                            imageFolder.addPhoto(id, uri, imagePath, mimeType, size, w, h, added)
                            imageFolder.dateAdded =
                                data.getLong(data.getColumnIndex(MediaStore.Images.Media.DATE_ADDED))
                            imageFolders[albumId] = imageFolder
                        } else {
                            imageFolder.addPhoto(id, uri, imagePath, mimeType, size, w, h, added)
                        }
                    } else {
                        Log.d(
                            "@@@Cursor",
                            "filter ==> path: $uri , mimeType: $mimeType , size: $size , width: $w , height: $h"
                        )
                    }
                }
                // The All Media cover is its first photoPaths entry. It is left unset when no row
                // was kept.
                if (allImageFolder.photoPaths.isNotEmpty()) {
                    allImageFolder.coverPath = allImageFolder.photoPaths[0]
                }
                // All Media goes to index 0 even when empty. The check below and the video merge
                // read index 0.
                images.add(0, allImageFolder)
                for ((_, imageFolder) in imageFolders) {
                    if (imageFolder.files.size > 0) {
                        images.add(imageFolder)
                    }
                }
            } catch (e: Exception) {
                // A failing row ends the loop. Whatever was collected so far is still reported and
                // may still replace the shared list.
                e.printStackTrace()
                Explorer.request?.dataTrack?.onError("parseImagesFromCursor", e)
            }
            Explorer.request?.dataTrack?.onResult("parseImagesFromCursor", ArrayList(images))
            // The shared list is replaced only when All Media has files. An empty scan, or an
            // exception before All Media was added, keeps the previous directories.
            if (images.isNotEmpty() && images[0].files.size != 0) {
                val directories = MediaSelection.directories
                directories.clear()
                directories.addAll(images)
            }
        }
        val mode = controller.mode
        val activity = controller.activity
        // modes 4 and 5 load videos as well
        if (mode == 4 || mode == 5) {
            // Reached even when the cursor was null. The video loader is registered under
            // AUDIO_APP_LOADER_ID, and its callbacks merge videos into index 0 and call
            // showContent themselves.
            LoaderManager.getInstance(activity)
                .initLoader(
                    MediaLoaderController.AUDIO_APP_LOADER_ID,
                    controller.args,
                    VideoLoaderCallbacks(controller)
                )
        } else controller.activity.runOnUiThread { controller.view.showContent() }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}
    /**
     * Id given to the All Media folder. The video callbacks use the same "ALL" id for their
     * fallback folder.
     */
    private val ALL_MEDIA = "ALL"
}
