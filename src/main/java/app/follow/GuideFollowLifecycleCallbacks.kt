package app.follow

import android.app.Activity
import app.config3.RemoteConfigStore
import com.blankj.utilcode.util.Utils
import com.cyrerio.uni.business.timeline.UserTimelineActivity

/**
 * The follow guide on a creator's page (`UserTimelineActivity`), as blankj's activity lifecycle
 * callbacks: shown at once when the creator was visited often enough, else after a browse delay;
 * a pending guide is dropped when the page pauses, and the visit count when it closes.
 */
class GuideFollowLifecycleCallbacks : Utils.ActivityLifecycleCallbacks() {
    override fun onActivityPaused(activity: Activity) {
        if (activity is UserTimelineActivity) {
            // Drops any pending delayed guide so it cannot fire after leaving the timeline page.
            FollowNotifier.mainHandler.removeCallbacksAndMessages(null)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity !is UserInfoProvider) return
        val info = activity.getUserInfo() ?: return
        val uid = info.uid
        if (uid.isNullOrEmpty()) return
        when {
            activity is UserTimelineActivity -> {
                // Enough visits to this creator show the guide at once, otherwise after a browse delay
                val clickWorkNumber = RemoteConfigStore.getInt("guide_follow_creator_page.click_work_number", 3)
                // The count starts at 0 for a new uid; by default three visits show the guide
                // immediately.
                if ((FollowNotifier.shownCountByUid.getOrPut(uid) { 0 }) >= clickWorkNumber) {
                    FollowNotifier.maybeShowGuide(activity.getUserInfo() ?: return, 6)
                } else {
                    val browseTime = RemoteConfigStore.getInt("guide_follow_creator_page.browse_time", 5)
                    // The delay is in seconds in config, so the default of 5 becomes 5000 ms.
                    FollowNotifier.mainHandler.postDelayed(
                        { FollowNotifier.maybeShowGuide(info, if (activity is UserTimelineActivity) 6 else 10) },
                        browseTime * 1000L)
                }
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        when {
            activity is UserTimelineActivity -> {
                val info = activity.getUserInfo() ?: return
                // Resets the visit count for this creator; a null uid removes the empty key.
                FollowNotifier.shownCountByUid.remove(info.uid ?: "")
            }
        }
    }
}
