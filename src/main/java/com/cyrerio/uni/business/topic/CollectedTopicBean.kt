/*
 * A page of collected hashtags with their total count and a next-page flag.
 */
package com.cyrerio.uni.business.topic

import com.cyrerio.core.platform.BaseBean

data class CollectedTopicBean(
    val hash_tag_info: MutableList<HashtagBean> = mutableListOf(),
    val total_num: Long,
    val has_next: Boolean
    ) : BaseBean
