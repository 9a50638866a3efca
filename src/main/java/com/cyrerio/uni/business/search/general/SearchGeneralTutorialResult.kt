/*
 * Academy section of a general search: a total count plus a CreatorAcademyBean list.
 */
package com.cyrerio.uni.business.search.general

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean

data class SearchGeneralTutorialResult (
    val total_num: Int = 0,
    val academy_list: List<CreatorAcademyBean> = emptyList(),
) : BaseBean
