/*
 * Carries a work type, integer category and hashtag name, each defaulting to empty or zero.
 */
package com.cyrerio.uni.business.topic

import com.cyrerio.core.platform.BaseBean

data class TopicTypeData(
    /**
     * 类型
     */
    var work_type: String = "",

    /**
     * 分类
     */
    var work_category: Int = 0,

    /**
     * 话题
     */
    var hashtag_name: String = "",

) : BaseBean
