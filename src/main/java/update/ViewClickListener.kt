/*
 * Serves as one click listener for two targets, chosen by type. Type 0 treats the target as
 * UpdateActivity and starts an update query. Any other type treats it as a UniGuideView and
 * removes it from the screen.
 */
package update

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.cyrerio.uni.common.UniGuideView
import com.cyrerio.unity.update.UpdateActivity

/**
 * If type does not match the class of target, the cast throws ClassCastException.
 */
class ViewClickListener(private val target: KeyEvent.Callback, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val activity = target as UpdateActivity
                val viewModel = activity.updateViewModel
                // The query is skipped when no view model exists or while a full update is marked
                // as running.
                if (viewModel != null && viewModel.fullUpdating.value != true) {
                    viewModel.launchWithLifecycle(QueryUpdateInfo(viewModel), UpdateInfoHandler(viewModel), UpdateErrorHandler(viewModel))
                }
            }
            else -> {
                val guideView = target as UniGuideView
                // Any failure while detaching, such as a context that is not an Activity, is
                // ignored, so the handler cleanup below still runs.
                try {
                    val decorView = (guideView.context as Activity).window.decorView
                    (decorView as ViewGroup).removeView(guideView)
                } catch (e: Exception) {
                }
                // Passing null clears every pending callback and message on the guide view's
                // handler.
                guideView.mainHandler.removeCallbacksAndMessages(null)
            }
        }
    }
}
