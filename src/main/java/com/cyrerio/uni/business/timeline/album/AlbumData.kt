/*
 * Album record holding its counts, owner and works. buds returns worlds when work_type is 1, and
 * models for every other type.
 */
package com.cyrerio.uni.business.timeline.album

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.entity.UserInfo

data class AlbumData(
    val album_id: Long = 0,
    var work_type: Int = 0,
    var work_num: Int = 0,
    var collects_num: Int = 0,
    var collected: Boolean = false,
    var name: String = "",
    var created_at: Long = 0,
    var owner_profile: UserInfo = UserInfo(),
    var models: List<BudEntity> = emptyList(),
    var worlds: List<BudEntity> = emptyList()
) : BaseBean {
    /**
     * With the default work_type of 0, this yields models.
     */
    val buds: List<BudEntity>
        get() = if (work_type == 1) worlds else models
}
