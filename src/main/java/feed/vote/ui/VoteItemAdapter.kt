/*
 * Binds one vote option of a feed post: its name, a percentage label, a bar whose width follows
 * the percentage, and highlighting when the user has voted for it. Taps go through
 * VoteItemClickListener to clickListener, along with feed.
 */
package feed.vote.ui

import adapter.multiitem.BaseListAdapter
import android.view.View
import app.ui.binding.ImageContentBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.bean.VoteItemBean
import app.ui6.ColorResolver
import java.util.Locale

class VoteItemAdapter : BaseListAdapter(R.layout.item_feed_vote, null) {
    var hidePercentage:Boolean = false
    var clickListener: VoteItemClickCallback? = null
    /**
     * Passed unchanged to clickListener on each tap and not otherwise read here.
     */
    var feed:FeedBean? = null
    override fun convert(holder: BaseViewHolder, item: Any) {
        val favorites = item as VoteItemBean
        val binding = ImageContentBinding.bind(holder.itemView)
        binding.tvVoteName.text = favorites.content
        binding.root.setOnClickListener(
            VoteItemClickListener(
                binding.root, this, holder, favorites
            )
        )
        binding.tvPercentage.visibility = if (hidePercentage) View.GONE else View.VISIBLE
        // This assignment overrides the previous one, so the label shows only when it is not hidden
        // and the percentage is above zero.
        binding.tvPercentage.visibility =
            if (!hidePercentage && favorites.percentage > 0) View.VISIBLE else View.GONE
        val valueOf =
            String.format(Locale.getDefault(), "%.1f%%", favorites.percentage)

        binding.tvPercentage.text = valueOf

        // Posted so the row has been laid out and its width is known. For example, a 300 px row at
        // 25.0 percent gives a 75 px bar.
        binding.ivVotePercentage.post {
            // Stretch the bar to the option's share of the row width
            val params = binding.ivVotePercentage.layoutParams
            params.width = (binding.root.width * favorites.percentage / 100).toInt()
            binding.ivVotePercentage.layoutParams = params
        }
        // Any positive myVotes marks the option as chosen by the user. That puts the row and bar
        // in the selected state and the text in the main color. The else branch resets recycled
        // rows.
        if (favorites.myVotes > 0) {
            binding.root.isSelected = true
            binding.ivVotePercentage.isSelected = true
            binding.tvVoteName.setTextColor(ColorResolver.getColor(R.color.uni_main_1))
            binding.tvPercentage.setTextColor(ColorResolver.getColor(R.color.uni_main_1))
        } else {
            binding.root.isSelected = false
            binding.ivVotePercentage.isSelected = false
            binding.tvVoteName.setTextColor(ColorResolver.getColor(R.color.text_color_1))
            binding.tvPercentage.setTextColor(ColorResolver.getColor(R.color.text_color_1))
        }
    }


}
