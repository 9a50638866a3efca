/*
 * Turns a raw URL into display text and, when the result is not null, puts it in the detail
 * activity's video info text view.
 */
package app.feature.tracking

import androidx.lifecycle.lifecycleScope
import app.ui.binding.FeatureDetailBinding
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import router.RouteUriKt

class RefreshVideoCoroutine(private val activity: FeatureDetailActivity, private val rawUrl: String) {

    fun invokeSuspend() {
        RouteUriKt.resolveText(rawUrl)?.let {
            // The text is set in a coroutine on the main dispatcher within the activity's
            // lifecycle scope, so the view is changed on the main thread and the job is cancelled
            // if the activity is destroyed.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                (activity.binding as FeatureDetailBinding).videoInfoText.text = it
            }
        }
    }
}
