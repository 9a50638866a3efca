/*
 * Holds one activity record and builds a BudEntity from its work detail when that detail has an
 * id.
 */
package com.cyrerio.uni.business.chat.notification

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.entity.UserInfo

data class MessageCloudNew(
    val id: Long = 0L,
    val event_type: Int = 0,
    var title: String = "",
    var content: String = "",
    var profiles: List<UserInfo> = emptyList(),
    var jump_url: String = "",
    var created_at: Long = 0L,
    var groupId: String = "",
    var work_detail: WorldDetail = WorldDetail()
) : BaseBean {

    fun getModel(): BudEntity? {
        // An empty id yields null rather than a BudEntity without an id.
        return if (work_detail.id.isNullOrEmpty()) null
        else BudEntity(id = work_detail.id, ver = work_detail.ver, pic = work_detail.pic)
    }

}
