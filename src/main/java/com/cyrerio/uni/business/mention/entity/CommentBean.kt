/*
 * Holds one comment's data, including author profile, counts and like state, with replies nested
 * as further CommentBean values in comment_list.
 */
package com.cyrerio.uni.business.mention.entity

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.entity.UserInfo

/**
 * Every property has a default, so an instance can be built with no arguments.
 */
data class CommentBean(
    var id: String = "",
    var parent_comment_id: String = "",
    var profile: UserInfo? = null,
    var content: String = "",
    var time: Long = 0,
    var child_comment_count: Int = 0,
    var child_serial_num: Int = 0,
    var serial_id: Long = 0,
    var liked: Boolean = false,
    var is_pin_comment: Boolean = false,
    var like_num: Long = 0,
    var comment_list: MutableList<CommentBean> = mutableListOf(),
    var viewType: Int = 0,
    var expandedNum: Int = 0,
) : BaseBean
