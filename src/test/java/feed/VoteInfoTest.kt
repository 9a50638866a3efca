/*
 * Checks that VoteInfo.generateVoteItems gives per-option percentages and counts from option_votes
 * and marks own votes from user_voting_indexes. It also checks that having no votes gives zero
 * percent and having no options gives null.
 */
package feed

import com.cyrerio.uni.business.feed.bean.VoteInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class VoteInfoTest {

    @Test
    fun itemsCarryPercentagesCountsAndTheUsersOwnVotes() {
        val items = VoteInfo(
            options = listOf("a", "b", "c"),
            option_votes = listOf(15, 21),
            user_voting_indexes = listOf(1),
        ).generateVoteItems()!!
        assertEquals(3, items.size)
        // The votes total 15 + 21 = 36, so the first option gets 15 × 100 / 36 ≈ 41.67 percent.
        assertEquals(15 * 100f / 36, items[0].percentage, 0.001f)
        // an option past the end of option_votes has no votes
        assertEquals(0, items[2].voteCount)
        assertEquals(listOf(0, 1, 0), items.map { it.myVotes })
    }

    @Test
    fun noVotesGiveZeroPercentAndNoOptionsGiveNoItems() {
        val items = VoteInfo(options = listOf("a", "b")).generateVoteItems()!!
        assertEquals(listOf(0f, 0f), items.map { it.percentage })
        assertNull(VoteInfo().generateVoteItems())
    }
}
