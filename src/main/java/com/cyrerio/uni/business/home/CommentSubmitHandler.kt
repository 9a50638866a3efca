/*
 * After a comment submit finishes, dismisses GameDetailActivity's dialog and reloads the entry's
 * detail; only a non-null result is also posted as a CommentStatusChangeEvent on the default
 * EventBus for other subscribers.
 */
package com.cyrerio.uni.business.home

import com.cyrerio.uni.business.CommentStatusChangeEvent
import com.cyrerio.uni.business.mention.entity.CommentBean

class CommentSubmitHandler(private val activity: GameDetailActivity) : (CommentBean?) -> Unit {
    override fun invoke(result: CommentBean?) {
        activity.apply {
            dismissDialog()
            viewModel.loadDetail(budEntity.id)
            result?.also {
                org.greenrobot.eventbus.EventBus.getDefault().post(CommentStatusChangeEvent(budEntity.id, it))
            }
        }
    }
}
