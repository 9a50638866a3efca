package com.cyrerio.uni.business.feed.bean

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.entity.UserInfo

/**
 * 喜欢动态的个人信息列表
 */
data class LikeFeedListResult(
    // 是否有下一页，true：有下一页
    var has_next: Boolean,
    // 用户信息
    var profile_list: MutableList<UserInfo>
): BaseBean
