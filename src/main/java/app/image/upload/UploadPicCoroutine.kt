package app.image.upload

import android.net.Uri
import app.network.support.withIO
import app.network.support.withMain
import com.cyrerio.uni.business.image.UploadResult

// Uploads on the IO dispatcher, then reports the picture on the main thread
suspend fun uploadPicCoroutine(imageUri: Uri, callback: UploadCallback) {
    // A null result calls neither success nor error here; failures are left to
    // UploadPicCoroutine2.
    withMain({ result: UploadResult? ->
        result?.let {
            callback.onSuccess(it.pic)
        }
    }, withIO { uploadPicCoroutine2(imageUri, callback) })
}
