package media

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File

/** Whether a media file kept on the device (a file or content uri) can still be read. */
object LocalMediaChecker {

    @JvmStatic
    fun isAvailable(context: Context, uri: Uri): Boolean = when (uri.scheme) {
        null, ContentResolver.SCHEME_FILE -> uri.path?.let { File(it).exists() } ?: false
        else -> runCatching { context.contentResolver.openInputStream(uri)?.use { true } ?: false }.getOrDefault(false)
    }
}
