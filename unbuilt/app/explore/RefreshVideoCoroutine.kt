/*
 * Shows the cached upload progress for a video URL in the status text of the activity's view
 * binding.
 */
package app.explore

import androidx.lifecycle.lifecycleScope
import app.ui.binding.HomeFragmentBinding
import com.cyrerio.uni.business.home.GameDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import upload.getUploadProgressCache

class RefreshVideoCoroutine(val activity: GameDetailActivity, val videoUrl: String) {
    fun refreshVideo() {
        val statusTwo = videoUrl.getUploadProgressCache()
        // Nothing is shown when no progress is cached. Otherwise the text is set on the main
        // dispatcher inside the activity's lifecycle scope, so the update does not run if that
        // scope is cancelled first.
        if (statusTwo != null) {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                (activity.getViewBinding() as HomeFragmentBinding).statusOne.text = statusTwo
            }
        }
    }
}
