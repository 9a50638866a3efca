/*
 * Shows a vote card for a feed. setVoteInfo fills in the topic, participant count, remaining-time
 * label and option list, and switches the card between its voted and open layouts. The option rows
 * come from VoteItemAdapter. Item clicks go to the same callback as clicks on the whole card,
 * which report index -1. setVoteInfo stores the feed so the click listener can pass the latest
 * one, and both listeners ignore repeat clicks for 500 ms.
 */
package com.cyrerio.uni.business.feed.vote

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.RecyclerListBinding
import app.core.NtpClock
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.bean.VoteInfo
import com.cyrerio.uni.business.feed.bean.VoteItemBean
import vote.dialog.VoteItemSpacingDecoration
import app.ui6.ColorResolver
import feed.vote.ui.VoteItemAdapter
import feed.vote.ui.VoteItemClickCallback
import java.util.concurrent.TimeUnit

class FeedVoteView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet?
) : ConstraintLayout(context, attr) {

    val voteAdapter = VoteItemAdapter()
    lateinit var binding: RecyclerListBinding
    /**
     * Read at click time by ItemVoteClickListener, so it reflects the last setVoteInfo call; it is
     * null before then or when feed was null.
     */
    var currentFeed: FeedBean? = null
    init {
        binding = RecyclerListBinding.inflate(LayoutInflater.from(context), this, true)
        binding.rvVote.adapter = voteAdapter
        binding.rvVote.addItemDecoration(VoteItemSpacingDecoration(this))
    }

    fun setVoteInfo(voteInfo: VoteInfo, isVoted: Boolean, feed: FeedBean?) {
        currentFeed = feed
        voteAdapter.feed = feed
        // Voted cards take effective_period as the remaining seconds; open cards use the seconds
        // left until deadline_ts by the NTP clock.
        val remainTs = if (isVoted) {
            voteInfo.effective_period
        } else {
            voteInfo.deadline_ts - NtpClock.currentSeconds
        }
        binding.tvVoteName.text = voteInfo.topic
        // Only open votes show the participant count, but its text is still updated below while
        // hidden.
        if (isVoted) {
            binding.tvParticipantCount.visibility = View.GONE
        } else {
            binding.tvParticipantCount.visibility = View.VISIBLE
        }
        binding.tvParticipantCount.text = UniApp.context.getString(R.string._participants, voteInfo.participants.toString())
        // Only voted cards get the deadline prefix, followed by a space.
        val deadline = if (isVoted) {
            ColorResolver.c(R.string.deadline) + " "
        } else {
            ColorResolver.c(R.string.empty_string)
        }
        // Ranges are in seconds. Zero or less shows closed. Up to 86400 shows whole hours rounded
        // down, so 5400 gives 1 and exactly 86400 gives 24. Below 3650 days shows whole days, so
        // 90000 gives 1. Anything longer shows forever.
        val time = if (remainTs <= 0L) {
            ColorResolver.c(R.string.vote_closed)
        } else if (remainTs <= TimeUnit.DAYS.toSeconds(1)) {
            val hours = remainTs / TimeUnit.HOURS.toSeconds(1)
            UniApp.context.getString(R.string.remain_hours, hours.toString())
        } else if (remainTs < TimeUnit.DAYS.toSeconds(3650)) {
            val days = remainTs / TimeUnit.DAYS.toSeconds(1)
            UniApp.context.getString(R.string.remain_days, days.toString())
        } else {
            ColorResolver.c(R.string.forever)
        }
        binding.tvDeadline.text = "$deadline$time"
        // Voted cards hide percentages and show the close button.
        voteAdapter.hidePercentage = isVoted
        voteAdapter.setList(voteInfo.generateVoteItems())
        binding.ivClose.visibility = if (isVoted) View.VISIBLE else GONE

    }

    fun setOnCloseClickListener(listener: OnClickListener) {
        binding.ivClose.setOnClickListener(DebouncedClickListener(binding.ivClose, listener))
    }

    /**
     * Drops clicks while target is unclickable. A click clears the flag and runs listener, and a
     * posted runnable sets the flag back after 500 ms.
     */
    private class DebouncedClickListener(
        private val target: View,
        private val listener: OnClickListener
    ) : OnClickListener {
        override fun onClick(v: View) {
            if (target.isClickable) {
                target.isClickable = false
                listener.onClick(v)

                // 延迟恢复可点击状态，防止快速点击
                target.postDelayed(ReenableClickRunnable(target), 500)
            }
        }

        private class ReenableClickRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }



    fun setOnItemClickListener(listener: VoteItemClickCallback) {
        // Item rows report through the adapter, while a click on the card root calls the same
        // callback with index -1 and a new empty VoteItemBean.
        voteAdapter.clickListener = listener
        binding.root.setOnClickListener(
            ItemVoteClickListener(binding.root,listener,this)
        )
    }

    private class ItemVoteClickListener(
        private val target: ConstraintLayout,
        private val callback: VoteItemClickCallback,
        private val view: FeedVoteView
    ) :  OnClickListener {
        override fun onClick(v: View) {
            // Same 500 ms guard as DebouncedClickListener, applied to the card root.
            if (target.isClickable) {
                target.isClickable = false
                val bean = VoteItemBean()
                callback.onItemClick(-1, bean,view.currentFeed)
                target.postDelayed(ReenableItemClickRunnable(target), 500)
            }
        }
        private class ReenableItemClickRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

}
