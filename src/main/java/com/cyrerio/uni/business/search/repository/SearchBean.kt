/*
 * Holds one search entry with mutable content, plus user and cTime.
 */
package com.cyrerio.uni.business.search.repository

import com.cyrerio.core.platform.BaseBean

data class SearchBean(
    var content: String,
    val user: String,
    val cTime: Long
) : BaseBean
