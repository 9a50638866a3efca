/*
 * Callback of one argument that ends a comment post on FeatureDetailActivity: it closes the dialog
 * and reloads the detail for the item's id, whether or not a comment came back.
 */
package com.cyrerio.uni.business.feature

import com.cyrerio.uni.business.CommentStatusChangeEvent
import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel
import com.cyrerio.uni.business.mention.entity.CommentBean
import kotlin.jvm.internal.Lambda
import org.greenrobot.eventbus.EventBus

class CommentPostHandler(private val activity: FeatureDetailActivity) :
    Lambda<Unit>(1), Function1<CommentBean?, Unit> {

    override fun invoke(result: CommentBean?) {
        activity.dismissDialog()
        FeatureDetailModel.loadDetail(activity.getDetailModel(), activity.budEntity.id)
        // Subscribers hear of the change only when a comment was returned, though a null result
        // still triggers the reload above.
        if (result != null) {
            EventBus.getDefault().post(CommentStatusChangeEvent(activity.budEntity.id, result))
        }
    }
}
