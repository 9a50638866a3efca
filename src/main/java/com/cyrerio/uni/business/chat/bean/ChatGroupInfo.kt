/*
 * Holds one chat group's details as a mutable data class: its id, dismissal flag, name,
 * description, member and admin user lists, member counts and host id.
 */
package com.cyrerio.uni.business.chat.bean

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.entity.UserInfo

/**
 * Only is_dismissed has a default, false, so every other field must be given when an instance is
 * built.
 */
data class ChatGroupInfo(
    var group_id: String,
    var is_dismissed: Boolean = false,
    var name: String,
    var description: String,
    var member_user_infos: MutableList<UserInfo>,
    var member_admin_user_infos: MutableList<UserInfo>,
    var members_num: Int,
    var limit_members_num: Int,
    var nickname_in_group: String,
    var host_uid: String,
    var member_user_ids: MutableList<String>
) : BaseBean
