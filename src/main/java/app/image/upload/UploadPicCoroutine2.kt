/*
 * Decodes an image from a content Uri, turns it upright from its EXIF orientation, downsamples it
 * by aspect ratio and long side, and recompresses it as JPEG at quality 60. It then uploads the
 * result as the multipart part "report" and returns the server's result. Decoding first tries a
 * read-only file descriptor and falls back to MediaStore. Each replaced bitmap is recycled once
 * its successor exists. An unreadable image is reported through the callback and returns null,
 * while server failures are thrown as ApiException.
 */
package app.image.upload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.text.TextUtils
import androidx.exifinterface.media.ExifInterface
import com.cyrerio.UniApp
import com.cyrerio.uni.business.image.UploadResult
import com.cyrerio.uni.network.ApiException
import app.network.support.ApiClient.api
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.math.ceil
import logging.AppLogger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun uploadPicCoroutine2(uri: Uri, callback: UploadCallback): UploadResult? {
    val context = UniApp.getContext()
    // MediaStore is tried only when the descriptor decode yields null; anything it throws is
    // printed and becomes null.
    var bitmap: Bitmap? = getBitmapFromUri(context, uri) ?: try {
        MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
    } catch (ex: Throwable) {
        ex.printStackTrace()
        null
    }
    if (bitmap == null) {
        callback.onError("file error")
        return null
    }
    // getRotateDegree returns -1 when EXIF cannot be read, so the check below skips rotation both
    // for upright and for unreadable files.
    val degree = getRotateDegree(UniApp.getContext(), uri)
    if (degree > 0) {
        bitmap = rotateBitmap(bitmap, degree)
    }
    val ratio = 1280
    var width = bitmap!!.width
    var height = bitmap.height;
    // Odd sizes are rounded up to even for the ratio math only; the scaling below uses the
    // bitmap's real size.
    if (width % 2 == 1) {
        width++;
    }
    if (height % 2 == 1) {
        height++;
    }
    val longSide = if (width > height) width else height
    val shortSide = if (width > height) height else width
    // Gives short/long in (0, 1]; for example, 4000x3000 gives 0.75, and a long side of 4000 picks
    // sample size 2.
    val scale = shortSide.toFloat() / longSide
    // Sample size from the aspect ratio and the long side
    var sampleSize: Int = 1
    if (scale <= 1 && scale > 0.5625) {
        if (longSide < 1664) {
            sampleSize = 1
        } else if (longSide < 4990) {
            sampleSize = 2
        } else if (longSide > 4990 && longSide < 10240) {
            sampleSize = 4
        } else {
            sampleSize = longSide / ratio
            if (sampleSize == 0) {
                sampleSize = 1
            }
        }
    } else if (scale <= 0.5625 && scale > 0.5) {
        // For example, 1920x1080 gives 0.5625 and 1920 / 1280 = 1.
        sampleSize = longSide / ratio
        if (sampleSize == 0) {
            sampleSize = 1
        }
    } else {
        // Long thin images allow a longer side in proportion to the ratio. For 6000x2400, scale is
        // 0.4, 1280 / 0.4 = 3200, and ceil(6000 / 3200) = 2.
        sampleSize = ceil(longSide / (ratio / scale.toDouble())).toInt()
    }
    val options = BitmapFactory.Options()
    // The options only carry the sample size; the bitmap is resized by createScaledBitmap, which
    // uses integer division with a floor of 1 pixel.
    options.inSampleSize = sampleSize
    if (options.inSampleSize > 1) {
        val scaled = Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width / options.inSampleSize).coerceAtLeast(1),
            (bitmap.height / options.inSampleSize).coerceAtLeast(1),
            true
        )
        if (scaled != bitmap && !bitmap.isRecycled) {
            bitmap.recycle()
        }
        bitmap = scaled
    }
    val baos = ByteArrayOutputStream()
    bitmap?.compress(Bitmap.CompressFormat.JPEG, 60, baos)
    val bytes = baos.toByteArray()
    if (!bitmap.isRecycled) {
        bitmap.recycle()
    }
    val op = BitmapFactory.Options()
    // A bounds-only decode reads the JPEG's width and height without allocating pixels.
    op.inJustDecodeBounds = true
    BitmapFactory.decodeByteArray(bytes, 0, bytes!!.size, op)
    val size = arrayListOf(op.outWidth, op.outHeight)

    val body = bytes.toRequestBody("multipart/form-data".toMediaTypeOrNull())
    val part: MultipartBody.Part = MultipartBody.Part.createFormData("report", uri.path, body)
    val result = api.create(ImageUploadService::class.java).uploadImage(part)
    // Any non-zero code is turned into an ApiException carrying the server's message.
    if (result.code != 0) {
        throw ApiException(result.code,result.message)
    }
    val uploadResult = result.data!! as UploadResult
    // An empty pic counts as a failure with code -1.
    if (TextUtils.isEmpty(uploadResult.pic)) {
        throw ApiException(-1,"upload failed")
    }
    return uploadResult
}

/**
 * Decodes at full resolution through a read-only descriptor, which is closed in finally. It
 * returns null when no descriptor is opened, when decoding fails, or after an exception or
 * out-of-memory error.
 */
private fun getBitmapFromUri(context: Context, uri: Uri): Bitmap? {
    var descriptor: ParcelFileDescriptor? = null
    return try {
        descriptor = context.contentResolver.openFileDescriptor(uri, "r")
        val fileDescriptor = descriptor?.fileDescriptor
        if (fileDescriptor != null) BitmapFactory.decodeFileDescriptor(fileDescriptor) else null
    } catch (e: Throwable) {
        // Only exceptions and out-of-memory errors are swallowed
        if (e !is Exception && e !is OutOfMemoryError) throw e
        AppLogger.error("C0148", "BitmapUtil getBitmapFromUri read file fail", e)
        // After the failure is logged, garbage collection is requested before null is returned.
        System.gc()
        null
    } finally {
        try {
            descriptor?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

// Rotation from the EXIF orientation; -1 when the file cannot be read
private fun getRotateDegree(context: Context, uri: Uri): Int {
    var descriptor: ParcelFileDescriptor? = null
    try {
        descriptor = context.contentResolver.openFileDescriptor(uri, "r")
        val fileDescriptor = descriptor?.fileDescriptor ?: return -1
        // Any orientation other than the three rotations, including flips, maps to 0.
        return when (ExifInterface(fileDescriptor).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (e: Exception) {
        AppLogger.error("C0147", "BitmapUtil getRotateDegree read file fail", e)
        return -1
    } finally {
        try {
            descriptor?.close()
        } catch (e: IOException) {
            AppLogger.error("C0147", "BitmapUtil getRotateDegree close file fail", e)
        }
    }
}

/**
 * Returns null for a zero-size bitmap and the same bitmap for 0 degrees. Otherwise it returns a
 * filtered copy rotated about its centre, and recycles the original when a distinct copy was made.
 */
private fun rotateBitmap(bitmap: Bitmap, degree: Int): Bitmap? {
    if (bitmap.width == 0 || bitmap.height == 0) {
        return null
    }
    if (degree == 0) {
        return bitmap
    }
    val matrix = Matrix()
    matrix.setRotate(degree.toFloat(), bitmap.width / 2f, bitmap.height / 2f)
    val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    if (!bitmap.isRecycled && rotated != bitmap) {
        bitmap.recycle()
    }
    return rotated
}
