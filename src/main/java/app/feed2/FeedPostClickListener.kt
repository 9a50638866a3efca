/*
 * Click listener shared by two controls on the post screen and chosen by externalThis: 0 clears
 * the post text, and any other value removes the vote draft.
 */
package app.feed2

import android.view.View
import app.ui.binding.ActivityFeedPostBinding as FeedPostBinding
import app.ui4.copyToClipboard
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feed.post.FeedPostActivity

class FeedPostClickListener(
    private val activity: FeedPostActivity,
    private val externalThis: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (externalThis) {
            0 -> {
                (activity.binding as FeedPostBinding).etPost.setText("")
            }

            else -> {
                // A vote already on the loaded post can't be removed, so the "cannot edit" string
                // is copied to the clipboard instead.
                if (activity.feedBean?.vote_info == null) {
                    // Both the field and the update callback are cleared, so the screen no longer
                    // shows a vote.
                    activity.voteDraft = null
                    activity.onVoteDraftUpdate(null)
                } else {
                    copyToClipboard(activity.getString(R.string.vote_can_not_edit))
                }
            }
        }
    }

}
