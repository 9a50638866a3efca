/*
 * Debounces clicks on one ImageView: a click resets the activity's menuView text from a string
 * resource and then blocks further clicks on that view for 500 ms.
 */
package app.listener

import android.view.View
import android.widget.ImageView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.modify.ContentEditActivity

class DebounceClickListener(view: ImageView, val activity: ContentEditActivity) : View.OnClickListener {
    val clickTarget: View = view;
    override fun onClick(view: View) {
        // This acts on the view passed in at construction, not on the clicked view, and while
        // isClickable is false the whole branch is skipped.
        clickTarget.let {
            if (it.isClickable) {
                it.isClickable = false
                activity.binding.menuView.setText(R.string.empty_string)
                // Allow clicks again after a short delay
                it.postDelayed(object : Runnable {
                    override fun run() {
                        it.isClickable = true
                    }
                }, 500)
            }
        }
    }
}
