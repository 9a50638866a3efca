/*
 * Vote item click handler for the post screen: it opens the vote editor on the current draft
 * unless the loaded post already carries a vote.
 */
package app.feed2

import app.ui4.copyToClipboard
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.bean.VoteItemBean
import com.cyrerio.uni.business.feed.post.FeedPostActivity
import feed.vote.ui.VoteItemClickCallback
import vote.dialog.VoteEditDialog

class VoteItemClickListener(
    private val activity: FeedPostActivity
) : VoteItemClickCallback {

    override fun onItemClick(itemPosition: Int, content: VoteItemBean, showBean: FeedBean?) {
        // The clicked position, item and bean are ignored. When a vote exists, the "cannot edit"
        // string is copied to the clipboard instead.
        if (activity.feedBean?.vote_info == null) {
            VoteEditDialog.VoteEditLauncher.show(activity, activity.voteDraft)
        } else {
            copyToClipboard(activity.getString(R.string.vote_can_not_edit))
        }
    }
}
