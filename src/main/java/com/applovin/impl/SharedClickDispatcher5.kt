package com.applovin.impl

import android.view.View
import app.dialogs.DeleteWorkDialog
import app.profile.ManageBudDialog
import com.cyrerio.uni.business.modify.ContentEditActivity
import com.cyrerio.uni.business.feed.post.FeedPostActivity
import vote.dialog.VoteEditDialog

/**
 * Shared click listener of several screens; [kind] selects the action on [target], which must be
 * the type that kind casts it to. The callers also pass 7 FeatureItemView, 8 WorkTypeGalleryView, 13
 * CreateNewActivity and 23 RecommendDialog, which have no case: as in the app's other
 * click dispatchers, a kind with no case does nothing.
 */
class SharedClickDispatcher5(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            14 -> {
                target as DeleteWorkDialog
                // Confirm: the work is deleted; the dialog closes once the result arrives.
                target.viewModel.deleteBud(target.budEntity)
            }

            // FeedPostActivity's vote button: the vote editor opens on the current draft
            10 -> (target as FeedPostActivity).let { VoteEditDialog.VoteEditLauncher.show(it, it.voteDraft) }

            // ContentEditActivity's topic button: a "#" goes in at the cursor
            24 -> (target as ContentEditActivity).binding.menuView.insertTrigger("#")

            // ManageBudDialog's set-as-main: the work becomes the user's main one; the dialog closes
            // once the result arrives (its deleteResult observer)
            29 -> (target as ManageBudDialog).let {
                it.showLoading()
                it.viewModel.setMainBud(it.bud)
            }
        }
    }
}
