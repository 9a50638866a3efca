/*
 * One hashtag with picture and view/collect counts; only highlightContent is mutable, defaulting
 * to empty.
 */
package com.cyrerio.uni.business.topic

import com.cyrerio.core.platform.BaseBean

data class HashtagBean(
    val hash_tag_name: String = "",
    val pic: String = "",
    val view_num: Long = 0,
    val collect_num: Long = 0,
    var highlightContent: String = ""
) : BaseBean
