/*
 * Builds a POST request that uploads an image to the session's staging resources path. The Uri's
 * scheme, compared case-insensitively, decides how the image is attached under the "file" key.
 */
package app.staging

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import app.dispatch.ApiException
import app.dispatch.ApiRequest
import app.dispatch.HttpMethod
import app.dispatch.Session
import com.facebook.internal.l0_2
import java.io.File
import java.io.FileNotFoundException

@Throws(FileNotFoundException::class)
fun buildStagingRequest(
    session: Session?,
    imageUri: Uri,
    callback: l0_2?
): ApiRequest {
    val path = imageUri.path

    val params: Bundle = when {
        "file".equals(imageUri.scheme, ignoreCase = true) && path != null -> {
            val file = File(path)
            // Opening fails with FileNotFoundException when the file is missing.
            val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            val params = Bundle(1)
            params.putParcelable("file", ApiRequest.ParcelAttachment(descriptor))
            params
        }
        "content".equals(imageUri.scheme, ignoreCase = true) -> {
            val params = Bundle(1)
            params.putParcelable("file", ApiRequest.ParcelAttachment(imageUri))
            params
        }
        else -> throw ApiException("The image Uri must be either a file:// or content:// Uri")
    }

    return ApiRequest(session, "me/staging_resources", params, HttpMethod.POST, callback, 32)
}
