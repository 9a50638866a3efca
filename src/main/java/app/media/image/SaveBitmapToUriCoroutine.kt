/*
 * Adds a watermark to a bitmap, saves it within the given coroutine scope and resumes the supplied
 * continuation with the saved uri, so a suspending caller receives the result.
 */
package app.media.image

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import app.network.support.CoroutineUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Adds the watermark to the bitmap, saves it and resumes [continuation] with the saved uri.
 */
class SaveBitmapToUriCoroutine(
    private val scope: CoroutineScope,
    private val bitmap: Bitmap,
    private val path: String,
    private val continuation: Continuation<Uri?>,
    private val application: Application
) {
    fun run() {
        // Watermarking runs on the thread that calls run, before the scope is entered.
        val markedBitmap = UniPictureManager.addWatermark(bitmap, path)
        CoroutineUtils.runInScope(
            {
                val uri = UniPictureManager.saveBitmap(
                    application,
                    markedBitmap,
                    System.currentTimeMillis().toString(),
                    "",
                    null
                )
                // A null uri from saveBitmap is still delivered as a success.
                continuation.resumeWith(Result.success(uri))
            },
            scope
        )
    }
}
