package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.entity.UserInfo

/**
 * One search answer (searchTarget): the matching buds, worlds, models and profiles for targetId.
 * contacts and groups are the type 1 and type 2 entries of bud_list, and interval the time the
 * search took in ms; both are filled in on the client after the answer arrives.
 */
data class SearchResult(
    val bud_list: List<BudEntity> = emptyList(),
    val profile_list: List<UserInfo> = emptyList(),
    val targetId: String? = null,
    val source: String? = null,
    val groups: List<BudEntity> = emptyList(),
    val contacts: List<BudEntity> = emptyList(),
    val interval: Long = 0L,
    val world_list: List<BudEntity> = emptyList(),
    val model_list: List<BudEntity> = emptyList(),
) : BaseBean
