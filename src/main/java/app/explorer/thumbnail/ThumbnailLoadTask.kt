package app.explorer.thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Size
import androidx.annotation.RequiresApi
import com.valdator.app.component.explorer.bean.MediaFile
import java.lang.ref.SoftReference

/**
 * Decodes a media file's thumbnail through the media store (Android 10+) on the thumbnail pool,
 * keeps it in [ThumbnailCache] under the file's path and hands it to [callback] on the main thread;
 * a file the media store can't make a thumbnail of goes to [retry] (the Glide load).
 */
@RequiresApi(Build.VERSION_CODES.Q)
class ThumbnailLoadTask(
    private val mediaFile: MediaFile,
    private val context: Context,
    private val retry: (MediaFile) -> Unit,
    private val callback: (Bitmap?) -> Unit,
) : Runnable {
    override fun run() {
        val main = Handler(Looper.getMainLooper())
        val bitmap = try {
            context.contentResolver.loadThumbnail(Uri.parse(mediaFile.path), Size(256, 256), null)
        } catch (e: Exception) {
            null
        }
        if (bitmap == null) {
            main.post { retry(mediaFile) }
            return
        }
        ThumbnailCache.cache.put(mediaFile.path, SoftReference(bitmap))
        main.post { callback(bitmap) }
    }
}
