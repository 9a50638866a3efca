/*
 * One poll option ready for display: its text, its share of the votes, its tally and the user's
 * own votes.
 */
package com.cyrerio.uni.business.feed.bean

import com.cyrerio.core.platform.BaseBean

data class VoteItemBean(
    val content: String = "",
    val percentage: Float = 0F, // 百分比，如 77.3%
    val voteCount: Int = 0,
    val myVotes: Int = 0   // 我在这个选项上投的票数
) : BaseBean
