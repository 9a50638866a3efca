/*
 * Wraps a single ChatGroupInfo under the im_group_info field.
 */
package com.cyrerio.uni.business.chat.bean

import com.cyrerio.core.platform.BaseBean

data class ChatGroupInfoResult(
    var im_group_info: ChatGroupInfo
) : BaseBean
