package app.media.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Loads the picture as a bitmap and saves it with a watermark on a background dispatcher.
 */
class WatermarkFetchCoroutine(
    private val context: Context,
    private val url: String,
    private val fileName: String,
    private val folder: String,
    private val subfolder: String,
    private val callback: UniPictureManager.Callback,
    private val scanMedia: Boolean
) {
    fun run() {
        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            // Reports a failed load to the callback as a failure of subfolder (the task id); no bitmap
            // is delivered on this path.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback.onFailure(subfolder)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Decoding is done by Glide, but the watermark and disk write would block its
                // callback thread, so they move to the IO dispatcher. GlobalScope is not cancelled
                // with any screen.
                GlobalScope.launch(Dispatchers.IO) {
                    WatermarkSaveCoroutine(
                        resource, fileName, context, folder, subfolder, callback, scanMedia
                    ).run()
                }
            }
        })
    }
}
