package com.cyrerio.uni.business.feed.bean

import com.cyrerio.core.platform.BaseBean
import oss.FeedUrlHelper

/**
 * feed媒体文件实体
 */
data class FeedMediaFile(
    // 文件类型
    var type: Int = 0,
    // key
    val fileKey: String = "",
    // 宽度
    val width: Int = 0,
    // 高度
    val height: Int = 0,
    // 长度
    val length: Long = 0,
) : BaseBean {
    // 获取文件的完整url
    fun getFeedMediaFileUrl(uid: String) = "http://cdn.media.example/" + FeedUrlHelper.getFilePath("feed", uid) + fileKey
}
