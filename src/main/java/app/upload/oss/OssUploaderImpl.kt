/*
 * Uploads the local files held by the feedback image or video adapter to OSS, one after another
 * inside withIO, and returns each local URI paired with its generated object name. Both methods
 * take the same path: skip entries with no local URI, build a name, prefix it with a directory
 * chosen by media type and login uid, then upload with the shared progress callback.
 */
package app.upload.oss

import android.net.Uri
import app.bud.util.ChatUiUtils
import app.home.FeedbackImageAdapter
import app.home.FeedbackVideoAdapter
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.cyrerio.uni.business.uploader.MediaUploader
import app.network.support.withIO
import oss.FeedUrlHelper
import com.cyrerio.uni.business.login.LoginModel
class OssUploaderImpl{
    /** OSS 上传 **/
    suspend fun uploadImage(
        feedbackImageAdapter: FeedbackImageAdapter,
        uploadMediaType: String,
        ossProgressCallbackPut: OSSProgressCallback<PutObjectRequest>?,
    ): List<Pair<Uri, String>> {
        val imageUrlList = mutableListOf<Pair<Uri, String>>()

        withIO {
            feedbackImageAdapter.data.forEach { feedbackImage ->
                val localUri = feedbackImage.fileLocalUri ?: return@forEach
                // The name is the md5 of the URI string, an underscore, then the current time in
                // milliseconds, so uploading the same URI again gives a different name.
                val objectName = "${ChatUiUtils.md5(localUri.toString())}_${System.currentTimeMillis()}"
                val fullPath = FeedUrlHelper.getFilePath(uploadMediaType, LoginModel.uid) + objectName
                val putResult = MediaUploader.uploadFile(localUri, fullPath, ossProgressCallbackPut)
                // An upload with a non-zero code is dropped without error, so the result can be
                // shorter than the adapter's data and holds only successes.
                if (putResult.code == 0) {
                    imageUrlList += localUri to objectName
                }
            }
        }
        // The list is read only after withIO has returned, so every upload has finished by this
        // point.
        return imageUrlList
    }

    suspend fun uploadVideo(
        feedbackVideoAdapter: FeedbackVideoAdapter,
        uploadMediaType: String,
        ossProgressCallbackPut: OSSProgressCallback<PutObjectRequest>?,
    ): List<Pair<Uri, String>> {
        val videoUrlList = mutableListOf<Pair<Uri, String>>()
        withIO {
            feedbackVideoAdapter.data.forEach { feedbackVideo ->
                val localUri = feedbackVideo.fileLocalUri ?: return@forEach
                val objectName = "${ChatUiUtils.md5(localUri.toString())}_${System.currentTimeMillis()}"
                val fullPath = FeedUrlHelper.getFilePath(uploadMediaType, LoginModel.uid) + objectName
                val putResult = MediaUploader.uploadFile(localUri, fullPath, ossProgressCallbackPut)
                if (putResult.code == 0) {
                    videoUrlList += localUri to objectName
                }
            }
        }
        return videoUrlList
    }
}
