/*
 * The argument each topic tab fragment receives under "data", holding its work type name, category
 * id and topic name.
 */
package com.cyrerio.uni.business.home.topic

import com.cyrerio.core.platform.BaseBean

data class TopicTypeData(
    var work_type: String = "",
    /** @see WorkType.categoryId */
    var work_category: Int = 0,
    var hashtag_name: String = "",
) : BaseBean
