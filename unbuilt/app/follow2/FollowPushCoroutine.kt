/*
 * Follows the user shown in a follow heads-up card, tagging the request with a source taken from
 * the hosting activity. When the reply arrives, the main thread posts a pair event and a
 * follow-status event, turns the title into a disabled following label, records status 1 with
 * FollowNotifier and schedules the card's dismissal.
 */
package app.follow2

import android.content.Context
import app.event.PairEvent
import app.follow.FollowNotifier
import app.network.support.ApiClient
import app.network.support.withMain
import app.ui6.ColorResolver
import app.ui4.getActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.FollowStatusChange as FollowChangedEvent
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.view.FollowPushHeadsUp
import com.cyrerio.uni.business.login.LoginApi
import org.greenrobot.eventbus.EventBus

class FollowPushCoroutine(
    private val view: FollowPushHeadsUp,
    private val context: Context,
) {
    suspend operator fun invoke() {
        val api = ApiClient.api.b(LoginApi::class.java)
        val uid = view.pushMessage?.info?.uid.orEmpty()
        // In a GameDetailActivity the source is world_detail_follow_card, and any unlisted host
        // gives homepage_detail_follow_card.
        val source = buildString {
            val page =
                when (context.getActivity()){
                    is GameDetailActivity -> "world_detail"
                    is FeatureDetailActivity -> "model_detail"
                    else -> "homepage_detail"
                }
            append(page).append("_follow_card")
        }
        val reply = api.followUser(mapOf("uid" to uid, "type" to 1, "source" to source))
        withMain({
            // The card may have left the window while the request ran, and then no events are
            // posted and the UI is not touched.
            if (!view.isAttachedToWindow) return@withMain
            val pushUid = view.pushMessage?.info?.uid.orEmpty()
            EventBus.getDefault().post(PairEvent(pushUid to 1))
            EventBus.getDefault().post(FollowChangedEvent(view.pushMessage?.info?.uid.orEmpty(), true))
            val binding = view.binding
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.titleText.text = ColorResolver.getString(R.string.following)
            binding.titleText.isEnabled = false
            view.pushMessage?.apply {
                FollowNotifier.updateStatus(this, 1)
            }
            // FollowPushDismiss runs 1000 ms later on the view's main handler.
            view.mainHandler.postDelayed(FollowPushDismiss(view), 1000)
        }, reply)
    }

}
