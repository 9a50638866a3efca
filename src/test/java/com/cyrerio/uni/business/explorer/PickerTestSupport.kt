/*
 * Stands in for the device's media store in picker tests. pickPictures writes temp files, puts
 * them in the provider's shared list and registers the provider under the media store's authority.
 * It then opens the caller's picker, taps each tile and done, and passes the result back to the
 * caller. The provider answers every query with one row per file and opens a file by the number at
 * the end of its uri, so the list must be set before the picker queries or reads.
 */
package com.cyrerio.uni.business.explorer

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import app.media.ImageCursorLoader
import com.valdator.app.component.explorer.media.MediaExplorerActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pay.waitFor
import java.io.File

/** The device's media store: the pictures of [pictures], each a file of its own. */
class PicturesProvider : ContentProvider() {
    /**
     * Returning true lets Robolectric finish creating the provider.
     */
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(ImageCursorLoader.IMAGE_PROJECTION).apply {
            // Ignores projection, selection and sort; each file gets one row in IMAGE_PROJECTION's
            // column order, with ids counting up from 1.
            pictures.forEachIndexed { i, f -> addRow(arrayOf(i + 1L, f.path, "camera", "Camera", "image/png", f.length(), 4, 4, 0L)) }
        }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(pictures[uri.lastPathSegment!!.toInt() - 1], ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri) = "image/png"
    /**
     * Writes are accepted and have no effect.
     */
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        /**
         * Static, so the provider and pickPictures share it; it keeps the files from the last call
         * until it is set again.
         */
        var pictures: List<File> = emptyList()
    }
}

/**
 * Puts [count] pictures on the device; [openPicker] taps what opens [caller]'s picker, where each
 * picture's tile is tapped, then done, and the pick goes back to [caller]. Gives the pictures' bytes.
 */
fun pickPictures(caller: Activity, count: Int, openPicker: () -> Unit): List<ByteArray> {
    // Each file holds its own text, "picture 1" and so on, so the returned bytes differ and show
    // which pictures arrived.
    PicturesProvider.pictures = (1..count).map { i -> File.createTempFile("picture", ".png").apply { writeText("picture $i") } }
    // Registered under MediaStore.AUTHORITY so the loader's queries reach this provider.
    Robolectric.setupContentProvider(PicturesProvider::class.java, MediaStore.AUTHORITY)
    openPicker()
    // openPicker must start the picker for a result from caller, or there is no request to read.
    val pick = shadowOf(caller).nextStartedActivityForResult
    val picker = Robolectric.buildActivity(MediaExplorerActivity::class.java, pick.intent).setup().get()
    val grid = picker.binding.folderList
    // Waits until the grid has one item per picture.
    waitFor { grid.adapter!!.itemCount == count }
    grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    grid.layout(0, 0, 1080, 1920)
    (0 until count).forEach { grid.getChildAt(it).performClick() }
    picker.binding.doneButton.performClick()
    // The picker's result is handed back to caller by hand, using the request's own intent.
    shadowOf(caller).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    // Bytes are read from the files themselves, for comparison with what the caller did with the
    // pick.
    return PicturesProvider.pictures.map { it.readBytes() }
}
