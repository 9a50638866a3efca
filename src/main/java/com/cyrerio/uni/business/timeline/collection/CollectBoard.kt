/*
 * Data holder for one board: name, private flag, counts, cover link, id, owner and models, all
 * defaulted so any field may be omitted.
 */
package com.cyrerio.uni.business.timeline.collection

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.entity.UserInfo

data class CollectBoard(
    var name: String = "",  // 画板名字
    var private: Int = 0,
    var work_num: Int = 0,//模型数量
    var collects_num: Int = 0,//收藏数量
    var cover_image_link: String = "",//封面
    var board_id: Long = 0,//画板id
    var owner_profile: UserInfo = UserInfo(),//创建者信息
    var models: List<BudEntity> = emptyList(),
    var collected: Boolean = false
) : BaseBean
