/*
 * Handles timeline fragment clicks by branching on a type code. Code 0 opens the verification
 * screen with type 2. Any other value opens the friend list in following mode for the logged-in
 * user and logs the click.
 */
package app.timeline.ui

import android.content.Intent
import android.view.View
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.FriendListActivity
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.cyrerio.uni.business.verification.VerificationActivity

class TimelineItemClickListener(
    val fragment: MeTimelineFragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // When the fragment has no activity, the click returns silently instead of
                // throwing.
                val activity = fragment.activity ?: return
                val intent = Intent(fragment.activity, VerificationActivity::class.java).apply {
                    putExtra("type", 2)
                }
                activity.startActivity(intent)
            }
            else -> {
                // Unlike branch 0, requireContext throws here if the fragment is detached.
                val intent = Intent(fragment.requireContext(), FriendListActivity::class.java).apply {
                    putExtra("type", "following")
                    putExtra("userInfo", LoginModel.userInfo)
                }
                fragment.startActivity(intent)
                // The event carries the logged-in user's own uid as other_user_id, with
                // page_element set to following.
                analytics.TrackEvent.create("click", "page_name", "me", "campaign", "relationship").apply {
                    putString("other_user_id", LoginModel.userInfo.uid)
                    putString("page_element", "following")
                }.track()
            }
        }
    }
}
