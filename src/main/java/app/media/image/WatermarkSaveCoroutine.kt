package app.media.image

import android.content.Context
import android.graphics.Bitmap
import app.share.UniShare

/**
 * Adds the watermark to the bitmap and saves it; the saved uri is handed on when [scanMedia] is set.
 */
class WatermarkSaveCoroutine(
    private val bitmap: Bitmap,
    private val path: String,
    private val context: Context,
    private val fileName: String,
    private val folder: String,
    private val callback: UniPictureManager.Callback,
    private val scanMedia: Boolean
) {
    fun run() {
        val markedBitmap = UniPictureManager.addWatermark(bitmap, path)
        // This saves synchronously on the caller's thread, so it must not be called from the main
        // thread.
        val uri = UniPictureManager.saveBitmap(context, markedBitmap, fileName, folder, callback)
        if (scanMedia) {
            // The uri is passed on (to the share sheet, as fetchPicture does) only when scanMedia
            // is set. Otherwise the file is saved and nothing more happens.
            UniShare.shareImage(uri, null, null)
        }
    }
}
