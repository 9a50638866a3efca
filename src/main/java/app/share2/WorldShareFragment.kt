/*
 * Shows the share screen for a feed item as Compose content inside a fragment and reports the
 * outcome through resultCallback. onCreateView reads the FeedBean from the "data" argument and
 * hosts FeedShareScreen, passing it view models scoped to this fragment and a
 * ShareDismissListener. That listener forwards the result and then dismisses the fragment.
 */
package app.share2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import app.ui6.BaseDialogFragment

class WorldShareFragment : HiltFragmentOnAttach() {
    /**
     * Assigned by the caller; if it is still null when the result arrives, the result is dropped.
     */
    var resultCallback: ((Boolean) -> Unit)? = null

    private val userViewModel by viewModels<UserViewModel>()
    private val feedViewModel by viewModels<FeedViewModel>()

    private lateinit var feed: FeedBean

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.getString("pageName", "")
        // If there are no arguments, or "data" is not a FeedBean, no view is created and feed
        // stays uninitialized.
        feed = (arguments?.getSerializable("data") as? FeedBean) ?: return null
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                FeedShareScreen(userViewModel, feedViewModel, feed,
                    callback = ShareDismissListener(this@WorldShareFragment))
            }
        }
    }
}
