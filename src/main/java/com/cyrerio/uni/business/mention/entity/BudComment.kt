/*
 * Holds one comment as a mutable data bean; every field defaults to an empty, zero or false value,
 * and comment_list nests further BudComment instances beneath this one.
 */
package com.cyrerio.uni.business.mention.entity

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.entity.UserInfo

data class BudComment(
        var id: String = "",
        var parent_comment_id: String = "",
        var profile: UserInfo? = null,
        var content: String = "",
        var time: Long = 0L,
        var child_comment_count: Int = 0,
        var child_serial_num: Int = 0,
        var serial_id: Long = 0L,
        var liked: Boolean = false,
        var is_pin_comment: Boolean = false,
        var like_num: Long = 0,
        var comment_list: MutableList<BudComment> = mutableListOf(),
        var viewType: Int = 0,
        var expandedNum: Int = 0
) : BaseBean {
}
