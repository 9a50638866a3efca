/*
 * Holds a topic's name, tab ids, view and collect counts, and whether it is collected.
 */
package com.cyrerio.uni.business.topic

import com.cyrerio.core.platform.BaseBean

/**
 * The views, collected and collects fields have no defaults, so every construction must pass them.
 */
data class TopicSummary(

    /**
     * 话题名称
     */
    var topicName: String = "",

    /**
     * tab列表
     */
    var tab_list: List<Int> = emptyList(),

    /**
     * views
     */
    var views: Long,

    /**
     * 是否收藏
     */
    var collected: Boolean,

    /**
     * collects
     */
    var collects: Long,

    ):BaseBean
