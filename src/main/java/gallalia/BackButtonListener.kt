/*
 * Back button handler that finishes the GallaLiaActivity. It then makes the button unclickable and
 * re-enables it 500 ms later.
 */
package gallalia

import android.view.View
import android.widget.ImageView
import com.cyrerio.uni.business.creator.academy.detail.GallaLiaActivity

class BackButtonListener(
    private val view: ImageView, private val activity: GallaLiaActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A second tap before the delay ends fails this check, so finish() is not called twice.
        if (view.isClickable) {
            view.isClickable = false
            activity.finish()
            view.postDelayed(ClickReenableRunnable(view), 500)
        }
    }

    // 延迟恢复可点击状态，防止重复点击
    private class ClickReenableRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
