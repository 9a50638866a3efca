/*
 * Follows or unfollows the creator shown on a feature detail page. It starts the request through
 * the activity's view model with a FollowStatusCallback and logs a follow_click event. A tap while
 * the layout is clickable makes it unclickable, and FollowClickReenabler restores it 500 ms later,
 * so repeated taps in that window send no extra requests.
 */
package com.cyrerio.uni.business.feature

import android.view.View
import analytics.TrackEvent
import app.feature.async.FollowStatusCallback
import app.feature.async.followUser
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.business.home.view.FollowRootLayout
import com.cyrerio.uni.business.login.entity.UserInfo

@QAPMInstrumented
class FollowClickListener(
    private val followRootLayout: FollowRootLayout,
    private val activity: FeatureDetailActivity,
    private val userInfo: UserInfo
) : View.OnClickListener {
    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        if (followRootLayout.isClickable) {
            followRootLayout.isClickable = false
            BaseActivity.getDialogFor(activity)
            val model = activity.viewModel()
            // The creator's uid must be set; if it is null, !! throws a NullPointerException
            // before any request starts.
            val uid = userInfo.uid!!
            // This is the state being requested, the opposite of the current one; for example,
            // followed = true sends false, which is an unfollow.
            val currentOptState = !userInfo.followed
            val budId = activity.budEntity.id
            // The request block and the callback get the same uid, target state and model, so the
            // callback handles the same change that was sent.
            model.launchWithLifecycle(
                { followUser(model, uid, currentOptState, budId, "feature_detail") },
                FollowStatusCallback(uid, currentOptState, model),
                name = "FollowUser"
            )
            val event = TrackEvent.create("click", "page_name", "model", "campaign", "model")
            event.putString("model_id", activity.budEntity.id)
            event.putString("creator_id", activity.budEntity.profile?.uid)
            event.putBoolean("is_follow", !userInfo.followed)
            event.putString("page_element", "follow_click")
            event.track()
            followRootLayout.postDelayed(FollowClickReenabler(followRootLayout), 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
