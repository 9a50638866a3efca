/*
 * Clears the activity's name field when the icon is tapped, then ignores further taps for 500 ms.
 * The click turns the view's clickable flag off, and a posted runnable turns it back on; the
 * onClick guard checks that flag.
 */
package app.events

import android.view.View
import android.widget.ImageView
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity

class ThrottledClickListener(
    val view: ImageView,
    val activity: FriendSelectListActivity,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (view.isClickable) {
            view.isClickable = false
            with(activity) {
                binding.editName.setText("")
                view.postDelayed(
                    ClickReenableRunnable(view), 500L
                )
            }
        }
    }

    class ClickReenableRunnable(
        val view: View
    ) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
