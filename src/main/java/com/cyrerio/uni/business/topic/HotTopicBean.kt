/*
 * Holds a mutable hashtag list, required since it has no default.
 */
package com.cyrerio.uni.business.topic

import com.cyrerio.core.platform.BaseBean

data class HotTopicBean(
    val hash_tag_info: MutableList<HashtagBean>
) : BaseBean
