/*
 * Produces and stores shareable images. addWatermark returns a copy of a bitmap with a white strip
 * added below it, holding "@text" and a logo. loadBitmapSuspend and fetchPicture both load a URL
 * as a bitmap through Glide, and fetchPicture stores the result through saveBitmap. Below Android
 * Q, saveBitmap writes a PNG file into a folder under external storage after checking storage
 * permissions; from Q on, it inserts the image into MediaStore Pictures. In both cases it reports
 * the result to a Callback through withMain and also returns the Uri. Each Glide target keeps a
 * flag so that only one outcome is reported.
 */
package app.media.image

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.errors.ThrowableTracker
import app.network.support.withMain
import app.share.UniShare
import display.DensityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object UniPictureManager {
    val TAG : String = UniPictureManager::class.java.simpleName

    /**
     * Draws onto a new bitmap that has the source's width and is taller by the padding, so the
     * source is left unchanged. For example, at a density where 9dp is 27px, a 1080x1920 source
     * becomes 1080x1947. The text is right-aligned to the right edge with its baseline 2dp above
     * the bottom, and the logo sits at the left, 1dp below the image.
     */
    fun addWatermark(bitmap: Bitmap, text: String): Bitmap {
        val textSize = DensityUtils.sp2px(6f).toFloat()
        val padding = DensityUtils.dp2px(9f)

        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        val shareImgWidth = bitmapWidth
        val shareImgHeight = bitmapHeight + padding

        val shareImgBmp = Bitmap.createBitmap(shareImgWidth, shareImgHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shareImgBmp)
        canvas.drawBitmap(bitmap, 0f, 0f, null)

        val paint = Paint()
        paint.color = Color.WHITE
        paint.isAntiAlias = true
        paint.isUnderlineText = false

        // The white fill covers only the added strip, from the source's bottom edge to the new
        // bottom edge.
        canvas.drawRect(0F, bitmap.height.toFloat(), bitmap.width.toFloat(), shareImgBmp.height.toFloat(), paint)

        paint.textSize = textSize
        paint.color = Color.parseColor("#4F4F4F")
        paint.textAlign = Paint.Align.RIGHT
        canvas.drawText("@$text", bitmap.width.toFloat(), shareImgBmp.height.toFloat() - DensityUtils.dp2px(2f), paint)


        // The logo must be a bitmap at its intrinsic size. A BitmapDrawable's own bitmap is used,
        // and it is scaled only when its size differs. Any other drawable is drawn into a new
        // bitmap, and its bounds are restored afterwards.
        val logo = UniApp.context.resources.getDrawable(R.drawable.ic_watermarker_image_share)
        val w = logo.intrinsicWidth
        val h = logo.intrinsicHeight
        var logoBitmap : Bitmap
        if (logo is BitmapDrawable) {
            // A BitmapDrawable without a bitmap makes addWatermark throw IllegalArgumentException.
            logoBitmap = logo.bitmap ?: throw IllegalArgumentException("bitmap is null")
            if (w != logo.bitmap.width || h != logo.bitmap.height) {
                logoBitmap = Bitmap.createScaledBitmap(logo.bitmap, w, h, true)
            }
        } else {
            val oldBounds = logo.bounds
            val left = oldBounds.left
            val top = oldBounds.top
            val right = oldBounds.right
            val bottom = oldBounds.bottom
            logoBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            logo.setBounds(0, 0, w, h)
            logo.draw(Canvas(logoBitmap))
            logo.setBounds(left, top, right, bottom)
        }

        canvas.drawBitmap(logoBitmap, 0f, (bitmap.height + DensityUtils.dp2px(1f)).toFloat(), null)


        return shareImgBmp
    }


    /**
     * Loads url as a bitmap, watermarks it with fileName, and saves it under the current time. It resumes
     * with the saved Uri, or with null if the load fails, the save fails or the load is cleared.
     */
    suspend fun loadBitmapSuspend(context: Application,url:String, fileName:String): Uri? {
        return suspendCoroutine {
            val builder = Glide.with(context).asBitmap().load(url)
            builder.into(object : CustomTarget<Bitmap>() {
                private var done = false

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The watermark is drawn here; saving (under the time as its name) runs on the
                    // IO dispatcher, off Glide's main-thread callback.
                    done = true
                    // done is set before the hand-off, so a later clear of this target cannot
                    // resume the continuation with null.
                    SaveBitmapToUriCoroutine(CoroutineScope(Dispatchers.IO), resource, fileName, it, context).run()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) = resumeWithNull()

                override fun onLoadCleared(placeholder: Drawable?) = resumeWithNull()

                // Resuming a continuation twice throws, so a failure or clear only resumes when
                // nothing else has resumed or will resume it.
                private fun resumeWithNull() {
                    if (!done) {
                        done = true
                        it.resume(null)
                    }
                }

            })

        }
    }

    /**
     * Runs on the caller's thread. It returns the stored Uri or null and also reports the same
     * outcome for taskId to callback.
     */
    fun saveBitmap(context:Context,resource:Bitmap,fileName:String,taskId:String,callback:UniPictureManager.Callback?):Uri?{

        var uri: Uri? = null

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            var granted = true
            // Both storage permissions are needed below Q, and the check stops at the first one
            // that is missing.
            for (permission in arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    granted = false
                    break
                }
            }
            if (!granted) {
                // A missing permission triggers a request with code 1 from the top activity, and
                // nothing is written. uri stays null, so the callback gets onFailure for this
                // call.
                ActivityCompat.requestPermissions(
                    com.blankj.utilcode.util.ActivityUtils.getTopActivity(),
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1
                )
            } else {

                // The folder is named after the package at the external storage root; mkdir
                // creates only that last level.
                val path = Environment.getExternalStorageDirectory().absolutePath + File.separator + context.packageName
                val dir = File(path)
                if (!dir.exists()) dir.mkdir()

                // The ".png" suffix is added only on this path. On the MediaStore path the display
                // name has no suffix and the MIME type is set instead.
                val fileNameAbs = "$fileName.png"
                val file = File(dir, fileNameAbs)
                try {
                    // use closes the stream even when writing throws. The quality value is ignored
                    // for the lossless PNG format.
                    FileOutputStream(file).use { fos ->
                        resource.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        fos.flush()
                    }

                    val uriCreator = Uri.fromFile(file)
                    // The scan broadcast asks the media scanner to index the new file.
                    val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriCreator)
                    context.sendBroadcast(scannerIntent)

                    uri = FileProvider.getUriForFile(
                        context, "${context.packageName}.fileprovider", file
                    )
                } catch (e: IOException) {
                    // On an IOException the error is tracked and uri stays null, which leads to
                    // onFailure.
                    ThrowableTracker.track(
                        "A0009", "UniPictureManager saveBitmapBelowQ fail", e
                    )
                }
            }
        } else {

            // From Q on, the image becomes a MediaStore row under Pictures/packageName, and no
            // storage permission is checked.
            val resolver = context.contentResolver
            val contentValues = ContentValues()
            contentValues.put(
                MediaStore.MediaColumns.DISPLAY_NAME, "$fileName"
            )
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            contentValues.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + File.separator + UniApp.context.packageName
            )


            // A null result from insert skips the write and leads to onFailure.
            uri = resolver
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)


            var out: OutputStream?
            if (uri != null) {
                try {
                    out = resolver.openOutputStream(uri)

                    if (out != null) {
                        out.use { o ->
                            resource.compress(Bitmap.CompressFormat.PNG, 100, o)
                            o.flush()
                        }
                    } else {
                        // A failed stream open nulls the Uri, but the inserted MediaStore row is
                        // not removed here; a failed write also deletes the row.
                        uri = null
                    }

                } catch (e: Exception) {
                    // Any exception while writing deletes the inserted row and clears uri.
                    uri?.let { resolver.delete(it, null, null) }
                    uri = null
                }

            }



        }

        // Only a non-null uri counts as success; a null callback means nothing is reported.
        withMain({
            if (uri == null) {
                callback?.onFailure(taskId)
            } else {
                // The !! is needed because uri is a var captured in the lambda, so Kotlin cannot
                // smart-cast it.
                callback?.onSuccess(uri!!, taskId)
            }
        }, this)

        return uri
    }


    /**
     * Starts a coroutine in GlobalScope on the main dispatcher, so the load is not tied to any
     * screen's lifecycle. saveToGallery controls whether the saved Uri is also passed to
     * UniShare.shareImage.
     */
    fun fetchPicture(context:Context,url:String,fileName:String,taskId:String,callback:Callback,saveToGallery:Boolean) {

        GlobalScope.launch(Dispatchers.Main) {
            val builder = Glide.with(context).asBitmap().load(url)
            builder.into(object : CustomTarget<Bitmap>() {
                // handled makes sure a clear that follows a success or a failure does not report
                // onFailure a second time.
                private var handled = false

                override fun onLoadCleared(placeholder: Drawable?) = reportFailure()

                override fun onLoadFailed(errorDrawable: Drawable?) = reportFailure()

                // A clear or failure reports a failure for the same taskId only when no outcome
                // has been reported yet.
                private fun reportFailure() {
                    if (!handled) {
                        handled = true
                        callback.onFailure(taskId)
                    }
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // handled is set before saving, so a later clear of this target cannot report
                    // failure after saveBitmap has already reported its outcome.
                    handled = true
                    val uri = saveBitmap(context, resource, fileName, taskId, callback)
                    // the saved image is handed on to UniShare when requested
                    if(saveToGallery){ UniShare.shareImage(uri, null,null) }
                }

            })
        }
    }

    /**
     * Receives the result of saveBitmap. taskId is the caller's own id passed back unchanged, so
     * several fetches can share one callback.
     */
    interface Callback {
        fun onSuccess(uri: Uri, taskId: String)

        fun onFailure(taskId: String)
    }

}
