/*
 * Handles dialog callbacks on the tutorial detail screen by reading and changing the activity's
 * view models and academyDetail directly. onConfirm sends a like and flips the cached liked flag.
 * onSelect submits the comment text, observes the result with the activity as lifecycle owner, and
 * broadcasts a success over EventBus. Each action also logs a click event.
 */
package com.cyrerio.uni.business.creator.academy.detail

import android.view.View

import androidx.lifecycle.Observer

import analytics.TrackEvent

import app.click.DialogCallback
import app.network.support.handleError
import app.network.support.onSuccess
import app.ui4.copyToClipboard

import com.cyrerio.uni.business.CommentStatusChangeEvent

import org.greenrobot.eventbus.EventBus

class TutorialActionListener(private val activity: GallaLiaActivity) : DialogCallback {
    override fun onBindView(v: View) {}

    override fun onConfirm() {
        activity.creatorViewModel.like(activity.academyDetail)
        // The flag is toggled locally without waiting for the request, so is_like below reports
        // the new state.
        activity.academyDetail?.let {
            it.liked = !it.liked
        }
        TrackEvent.EventFactory.clickEvent("tutorial_detail")
            .setPageElement("tutorial_like")
            .putBoolean("is_like", activity.academyDetail?.liked == true)
            .putString("tutorial_id", activity.academyId)
            .putString("creator_id", activity.academyDetail?.uid ?: "")
            .track()
    }

    override fun onSelect(selectId: String?, content: String, groupId: String?) {
        // An id containing '_' points at an existing comment (a reply); otherwise the tutorial itself
        val sourceName = if (selectId?.contains("_") == true) "comment" else "creator_academy"
        // The target id falls back from selectId to the tutorial's own id, and observation ends
        // with the activity's lifecycle.
        activity.commentViewModel.loadCommentFeed(
            selectId ?: activity.academyDetail?.id ?: "", content,
            sourceName
        ).observe(activity, Observer { res ->
            res.onSuccess {
                activity.dismissDialog()
                // A null payload still closes the dialog but posts no event.
                if (it != null) EventBus.getDefault().post(CommentStatusChangeEvent(activity.academyId, it))
            }
            res.handleError { _, _, errorMsg ->
                errorMsg?.copyToClipboard()
                activity.dismissDialog()
            }
        })

        // This is logged right after submitting and before any result arrives, so failed sends are
        // counted too.
        TrackEvent.EventFactory.clickEvent("tutorial_detail")
            .setPageElement(
                if (sourceName == "comment")
                    "Secondcomment_send_click"
                else
                    "comment_send_click"
            )
            .putString("tutorial_id", activity.academyId)
            .putString("creator_id", activity.academyDetail?.uid ?: "")
            .track()

    }

    override fun onDismiss() {}

}
