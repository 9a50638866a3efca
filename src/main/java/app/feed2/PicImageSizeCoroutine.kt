/*
 * Reads an image's width and height from its content uri without decoding the pixels. Returns null
 * if the stream can't be opened or reading throws.
 */
package app.feed2

import android.graphics.BitmapFactory
import android.net.Uri
import com.cyrerio.uni.business.feed.post.FeedPostActivity

inline fun imageSize(triple: Pair<Uri, String>, activity: FeedPostActivity): Pair<Int, Int>? {
    try {
        activity.contentResolver.openInputStream(triple.first)?.use { inputStream ->
            val options = BitmapFactory.Options()
            // Bounds-only decoding fills outWidth and outHeight; unreadable image data leaves them
            // at -1 rather than throwing.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(inputStream, null, options)
            return options.outWidth to options.outHeight
        }
    } catch (e: Exception) {

    }
    return null
}
