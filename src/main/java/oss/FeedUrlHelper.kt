package oss

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSS

/**
 * Object-storage paths of uploaded media: each kind of upload ("feed", "record", ...) keeps one
 * folder per user, so a file's full path is its folder followed by its key.
 */
object FeedUrlHelper {

    /** The folder of [uid]'s files of the given [type], ending with a slash. */
    fun getFilePath(type: String, uid: String): String = "$type/$uid/"

    /** The same folder, as the media beans build their urls from it. */
    fun buildOssPath(type: String, uid: String): String = getFilePath(type, uid)

    /** The storage client the uploads share, made on the first upload. */
    var ossClient: OSS? = null

    val clientConfiguration = ClientConfiguration()
}
