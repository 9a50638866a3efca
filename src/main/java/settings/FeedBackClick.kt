/*
 * A click handler, usable as a (View) -> Unit, that opens the feedback screen from the settings
 * fragment and then records a "feed_back" tap through the fragment's trackClick.
 */
package settings

import android.content.Intent
import android.view.View
import com.cyrerio.uni.business.feedback.FeedBackActivity

class FeedBackClick(val fragment: SettingsFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val newIntent = Intent(fragment.requireContext(), FeedBackActivity::class.java)
        fragment.startActivity(newIntent)
        fragment.trackClick("feed_back")
    }
}
