/*
 * Treats a tap on an entry in ExploreMoreListActivity's list as a like toggle: it launches a like
 * request through the activity's homeModel, hands the outcome to UniHomeLikeResultCallback, and
 * then records a click event for the entry.
 */
package com.cyrerio.uni.business.home

import analytics.TrackEvent
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import app.bud.GameListAdapter
import app.home.callbacks.like
import app.home.callbacks.UniHomeLikeResultCallback

class ActivityCallback(private val activity: ExploreMoreListActivity) : GameListAdapter.OnEntityClickListener {

    override fun onEntityClick(budEntity: BudEntity) {
        activity.apply {
            BaseActivity.getDialogFor(this)
            val model = homeModel
            // Already liked gives -1 (an unlike), otherwise +1; the same delta goes to both the
            // request and the result callback.
            val likeDelta = if (budEntity.liked) -1 else 1
            model.launch(
                { like(model, budEntity, likeDelta) },
                UniHomeLikeResultCallback(model, budEntity, likeDelta),
            )

            TrackEvent("click").apply {
                putString("page_name", "world")
                setPageElement("world_like")
                putString("campaign", "world")
                putString("other_user_id", budEntity.profile?.uid)
                putString("world_id", budEntity.id)
                // The opposite of liked as read at the tap, which is the state the tap asks for.
                putBoolean("is_like", !budEntity.liked)
                putString("creator_id", budEntity.profile?.uid)
                putString("area", LoginModel.userInfo.region)
                putString("source", "explore")
            }.track()
        }
    }
}
