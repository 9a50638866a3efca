/*
 * Keeps up to 1024 soft-referenced thumbnails by path; the collector may clear any bitmap.
 */
package app.explorer.thumbnail

import android.graphics.Bitmap
import android.util.LruCache
import java.lang.ref.SoftReference

object ThumbnailCache {
    val cache = LruCache<String, SoftReference<Bitmap>>(1024)
}
