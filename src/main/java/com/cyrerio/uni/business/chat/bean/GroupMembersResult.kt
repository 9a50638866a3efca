/*
 * Carries a group's member count with its member and admin UserInfo lists, all three required at
 * construction.
 */
package com.cyrerio.uni.business.chat.bean

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.entity.UserInfo

data class GroupMembersResult(
    var members_num: Int,
    var member_user_infos: MutableList<UserInfo>,
    var member_admin_user_infos: MutableList<UserInfo>
) : BaseBean
