/*
 * Uploads a local file to a fixed OSS bucket under a key chosen by the caller, starting either
 * from a Uri or from a file path. Each method returns an Rzt: code 0 with fileId set to the key on
 * success, and code -1 on failure. Both methods share one retry counter and retry by calling
 * themselves until that counter reaches 3. They also share one OSS client, which is built lazily
 * on FeedUrlHelper with an endpoint taken from a system property or a built-in default.
 */
package com.cyrerio.uni.business.uploader

import android.net.Uri
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.cyrerio.UniApp
import com.cyrerio.core.platform.BaseBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import logging.AppLogger
import oss.OssCredentialProvider
import oss.FeedUrlHelper as UrlHelper
import java.io.File

object MediaUploader : CoroutineScope by MainScope() {

    // Failed attempts so far; no upload is tried once it reaches 3
    private var retryCount = 0

    /**
     * On success, fileId holds the upload key and code is 0. Code -1 marks any failure, and msg is
     * filled in only for a missing file.
     */
    data class Rzt(
        var fileId: String? = "",
        var code: Int,
        var msg: String? = "",
    ) : BaseBean

    fun uploadFile(
        fileUri: Uri,
        key: String,
        progressCallback: OSSProgressCallback<PutObjectRequest>?
    ): Rzt {
        if (retryCount < 3) {
            AppLogger.logInfo(TAG, "start upload file: ${fileUri.path}, by oss")
            try {
                val put = PutObjectRequest(
                    "example-media-bucket",
                    key,
                    fileUri
                )
                if (progressCallback != null) {
                    put.progressCallback = progressCallback
                }
                AppLogger.logInfo(TAG, "start upload file:${fileUri.path} key:$key")
                // The client is built once and then reused, so the endpoint is read only at this
                // moment; changing the system property later has no effect on an existing client.
                if (UrlHelper.ossClient == null) {
                    UrlHelper.ossClient = OSSClient(
                        UniApp.application,
                        endpoint,
                        OssCredentialProvider(),
                        UrlHelper.clientConfiguration
                    )
                }
                // putObject is the SDK's synchronous upload, so this method blocks the calling
                // thread, and any failure surfaces as an exception in the catch below.
                UrlHelper.ossClient?.putObject(put)
                AppLogger.logInfo(TAG, "success upload file: ${fileUri.path}")
                // Resetting here gives the next upload its full three attempts.
                retryCount = 0
                return Rzt(key, 0)
            } catch (e: Throwable) {
                // Each failure calls this method again, at most three times per upload, and any
                // further failure ends in the -1 result.
                e?.let {
                    AppLogger.logInfo(TAG, "fail upload file: ${fileUri.path}, error: ${e.message}")
                    retryCount++
                    // Retry without progress reporting
                    return uploadFile(fileUri, key, null)
                }
            }
        }
        // This is reached only when the counter has reached 3. Resetting it lets later uploads
        // start fresh.
        retryCount = 0
        return Rzt("", -1)
    }

    fun uploadFilePath(
        filePath: String,
        key: String,
        progressCallback: OSSProgressCallback<PutObjectRequest>?
    ): Rzt {
        val file = File(filePath)
        // A missing file returns at once without an attempt and leaves the counter unchanged; each
        // retry checks the file again.
        if (!file.exists()) {
            return Rzt("", -1, "file not exist")
        }
        if (retryCount < 3) {
            AppLogger.logInfo(TAG, "start upload file: $filePath, by oss")
            try {
                val put = PutObjectRequest(
                    "example-media-bucket",
                    key,
                    filePath
                )
                if (progressCallback != null) {
                    put.progressCallback = progressCallback
                }
                AppLogger.logInfo(TAG, "start upload file:${filePath} key:$key")
                if (UrlHelper.ossClient == null) {
                    UrlHelper.ossClient = OSSClient(
                        UniApp.application,
                        endpoint,
                        OssCredentialProvider(),
                        UrlHelper.clientConfiguration
                    )
                }
                // This is the same blocking upload as in uploadFile, with the same client that is
                // shared and built once.
                UrlHelper.ossClient?.putObject(put)
                AppLogger.logInfo(TAG, "success upload file: ${filePath}")
                retryCount = 0
                return Rzt(key, 0)
            } catch (e: Throwable) {
                e?.let {
                    AppLogger.logInfo(TAG, "fail upload file: $filePath, error: ${e.message}")
                    retryCount++
                    // Retry without progress reporting
                    return uploadFilePath(filePath, key, null)
                }
            }
        }
        // This is reached only when the counter has reached 3, and it clears the counter before
        // reporting failure.
        retryCount = 0
        return Rzt("", -1)
    }

    private const val TAG = "MediaUploader"

    /** Names another OSS endpoint (tests and the start command: the stub backend on 127.0.0.1). */
    const val ENDPOINT_PROPERTY = "uni.oss.endpoint"

    /**
     * The getter reads the property on each access, so a value set before the client is first
     * built overrides the default.
     */
    private val endpoint: String
        get() = System.getProperty(ENDPOINT_PROPERTY) ?: "https://oss-cn-hongkong.aliyuncs.com"
}
