/*
 * Formats media durations, loads thumbnails into image views and classifies picked files by MIME
 * type and readability. On Android 10 and later, loadThumbnail uses a bitmap from ThumbnailCache
 * or queues a ThumbnailLoadTask on the ThumbnailThreadPool executor, created on first use. That
 * task gets a ThumbnailSetter for the result and a ThumbnailRetry that falls back to loadInto.
 * Earlier versions call loadInto directly, which drives Glide with options kept in sharedOptions
 * across calls.
 */
package app.explorer.thumbnail

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.valdator.app.component.explorer.Explorer
import com.valdator.app.component.explorer.bean.MediaFile
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit

object MediaUtils {

    /**
     * Rounds to the nearest second, then splits into h:mm:ss or mm:ss; 3661499 ms becomes 3661 s
     * and "1:01:01", 59500 ms becomes 60 s and "01:00", and Long.MIN_VALUE is read as zero, giving
     * "00:00".
     */
    fun formatDuration(duration: Long): String {
        val adjustedDuration = if (duration == Long.MIN_VALUE) 0L else duration
        val totalSeconds = (adjustedDuration + 500) / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            String.format(
                "%d:%02d:%02d",
                hours,
                minutes,
                seconds
            )
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    fun loadThumbnail(
        target: ImageView,
        mediaFile: MediaFile,
        listen: ((MediaFile) -> Unit)? = null,
        placeHolder: Drawable = ColorDrawable(0xFFEEEEEE.toInt())
    ) {
        // Android 10+: serve from the memory cache, otherwise decode on the thread pool
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The placeholder shows at once, so the view drops any earlier image before the cache
            // is checked or a task is queued.
            target.setImageDrawable(placeHolder)
            val cache = ThumbnailCache.cache
            val path = mediaFile.path
            val context = target.context
            val callback = ThumbnailSetter(target)
            val retry = ThumbnailRetry(target, mediaFile, listen, placeHolder)
            // An entry may exist while the collector has cleared its soft reference, so both the
            // entry and its bitmap are checked before the cache is used.
            if (null != cache[path] && null != cache[path]?.get()) {
                Log.d(
                    "OKThumbLoader",
                    "load from memory cache..."
                )
                callback.invoke(cache[path]?.get())
            } else {
                val task = ThumbnailLoadTask(mediaFile, context, retry, callback)
                // The executor is built on first use with ThumbnailThreadPool's sizes and an
                // unbounded queue.
                if (null == ThumbnailThreadPool.executor) {
                    ThumbnailThreadPool.executor =
                        ThumbnailThreadPool.ThumbnailPoolExecutor(
                            ThumbnailThreadPool.corePoolSize,
                            ThumbnailThreadPool.maximumPoolSize,
                            TimeUnit.SECONDS,
                            LinkedBlockingDeque(),
                            ThumbnailThreadPool.ThumbnailThreadFactory()
                        )
                }
                ThumbnailThreadPool.executor?.execute(task)
            }
        } else {
            // Below Android 10 the file goes straight to Glide at 0.3 of its size.
            loadInto(target, mediaFile, 0.3f, listen, placeHolder)
        }
    }

    fun loadInto(
        target: ImageView,
        mediaFile: MediaFile,
        thumbnail: Float,
        listen: ((MediaFile) -> Unit)?,
        placeHolder: Drawable
    ) {
        target.setImageDrawable(placeHolder)
        // Glide.with rejects a destroyed Activity with an exception, so loading stops early for
        // one.
        val context = target.context ?: return
        if (context is Activity && (context.isDestroyed)) return

        // The shared options are built once and reused; a GIF rejected by the request's file
        // filter gets fresh options instead.
        val options: RequestOptions = if (mediaFile.isGif) {
            val request = Explorer.request
            val fileFilter = request?.fileFilter
            if (fileFilter == null || fileFilter.accept(mediaFile)) {
                if (null == sharedOptions) {
                    sharedOptions = RequestOptions()
                        .set(GifOptions.DISABLE_ANIMATION, true)
                        .also {
                            it.autoClone()
                        }
                }
                // autoClone locks the shared options so that every later change, such as this
                // diskCacheStrategy call, acts on a copy; the NONE and RESOURCE strategies
                // therefore never stick to the shared instance.
                sharedOptions!!
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
            } else {
                RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
            }
        } else {
            if (null == sharedOptions) {
                sharedOptions = RequestOptions()
                    .set(GifOptions.DISABLE_ANIMATION, true)
                    .also {
                        it.autoClone()
                    }
            }
            sharedOptions!!
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        }

        val requestManager = Glide.with(context)
        // The options become the manager's defaults for this and later requests from the same
        // context; the lock keeps concurrent callers from setting them at the same moment.
        synchronized(requestManager) {
            requestManager.setDefaultRequestOptions(options)
        }

        requestManager
            .load(if (mediaFile.isVideo) mediaFile.path else mediaFile.displayPath)
            .dontAnimate()
            .placeholder(placeHolder)
            .sizeMultiplier(thumbnail)
            .fitCenter()
            .timeout(3000)
            .error(placeHolder)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide still apply the error drawable after the caller's
                    // listener runs.
                    listen?.invoke(mediaFile)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // False lets Glide set the loaded drawable on the view itself.
                    return false
                }

            })
            .into(target)
    }

    /** Options shared by every load, built on first use. */
    private var sharedOptions: RequestOptions? = null

    /**
     * The kind of a picked file by its MIME type: a video goes out as a video (sight) message,
     * any other kind down the image path (chat's AlbumPlugin).
     */
    const val KIND_UNKNOWN = 0
    const val KIND_IMAGE = 1
    const val BIG_VIDEO = 2

    /**
     * Checks only the prefix, case-sensitively: "video/mp4" gives BIG_VIDEO, "image/png" gives
     * KIND_IMAGE, and "audio/mpeg", "Video/mp4" or null give KIND_UNKNOWN.
     */
    fun getMediaKind(mimeType: String?): Int = when {
        mimeType == null -> KIND_UNKNOWN
        mimeType.startsWith("video/") -> BIG_VIDEO
        mimeType.startsWith("image/") -> KIND_IMAGE
        else -> KIND_UNKNOWN
    }

    /**
     * Whether a picked file is in a format the platform reads: an image whose bounds decode, or a
     * file whose video track the platform's retriever finds. An unreadable file is not.
     */
    fun isValidMedia(context: Context, uri: Uri): Boolean = try {
        // Decoding with inJustDecodeBounds reads only the header, so outMimeType is set for a
        // recognized image without allocating pixels; a null stream skips the decode and leaves it
        // null.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        // The retriever is tried only when no image type was found and is released in finally. Any
        // exception, such as an unopenable URI or a data source the retriever rejects, makes the
        // whole check false.
        bounds.outMimeType != null || MediaMetadataRetriever().let { retriever ->
            try {
                retriever.setDataSource(context, uri)
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO) == "yes"
            } finally {
                retriever.release()
            }
        }
    } catch (e: Exception) {
        false
    }
}
