/*
 * Holds one poll's topic, options, timing and tallies, and turns them into one display item per
 * option that carries the option's share of all votes and the current user's votes on it.
 */
package com.cyrerio.uni.business.feed.bean

import com.cyrerio.core.platform.BaseBean

/**
 * {
 *     "topic": "哪个优先级更高？",
 *     "options": ["维护系统稳定", "修复 BUG", "增加系统功能"],
 *     "effective_period": 86400, // 有效期
 *     "deadline_ts": 12345678 // 截止时间
 *     "option_votes": [15,21, 69], // 每个投票选项的票数
 *     "user_voting_indexes": [1, 2] // 用户在哪些选项上进行了投票，为空则代表未投票
 *     "participants": 105 // 总投票人数
 * }
 */
data class VoteInfo(
    val topic: String = "",
    val options: List<String> = listOf<String>(),
    val effective_period: Long = 0L,
    val deadline_ts: Long = 0L,
    val option_votes: List<Int>? = null,
    val user_voting_indexes: List<Int>? = null,
    val participants: Int =0
) : BaseBean {
    /**
     * Returns null when there are no options; otherwise it returns one item per option, in option
     * order, even when the tally list is null or shorter than the options.
     */
    fun generateVoteItems(): List<VoteItemBean>? {
        if (options.isEmpty()) {
            return null
        }
        val voteItems = mutableListOf<VoteItemBean>()
        // A null tally list sums to 0, which makes every percentage 0 rather than dividing by
        // zero. With tallies 15, 21 and 69 the sum is 105, so option 0 gets 15 * 100 / 105 ≈
        // 14.29.
        val votesSum = option_votes?.sum() ?: 0
        for (index in options.indices) {
            val optionContent = options[index]
            val percentage = if (votesSum == 0) {
                0f
            } else {
                (option_votes?.getOrNull(index) ?: 0) * 100.0f / votesSum
            }
            // An index past the end of the tally list counts as 0 votes.
            val voteCount = option_votes?.getOrNull(index) ?: 0
            // 用户在当前选项上投的票数
            val myVotes = user_voting_indexes?.count { it == index } ?: 0
            val voteItemBean = VoteItemBean(optionContent, percentage, voteCount, myVotes)
            voteItems.add(voteItemBean)
        }
        return voteItems
    }
}
