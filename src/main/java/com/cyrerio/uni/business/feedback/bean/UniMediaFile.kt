/*
 * Holds one media slot, either a local file Uri or an add-item placeholder, plus an uploaded
 * object key that it turns into a download URL.
 */
package com.cyrerio.uni.business.feedback.bean

import android.net.Uri
import com.cyrerio.core.platform.BaseBean
import oss.FeedUrlHelper

data class UniMediaFile(
    val fileLocalUri: Uri?,
    val isAddItem: Boolean,
    val fileOssKey: String? = null,
) : BaseBean {
    fun getFeedMediaFileUrl(uid: String): String {
        val ossClient = FeedUrlHelper.ossClient
        // The path is scoped by the "feed" folder and the uid, and the key is appended right after
        // it.
        val bucketUrl = FeedUrlHelper.getFilePath("feed",uid)
        return "http://cdn.ms.example/${bucketUrl}${fileOssKey}"
    }

}
