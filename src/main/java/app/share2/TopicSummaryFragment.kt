/*
 * Shows a Compose topic-share screen for a topic summary read from the fragment arguments. Both
 * view models are scoped to this fragment and handed to the screen. The screen's dismiss action
 * closes the fragment and allows state loss, so it still works after state has been saved.
 */
package app.share2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.topic.ui.TopicViewModel
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.business.topic.TopicSummary

/**
 * 话题摘要分享 Fragment
 */
class TopicSummaryFragment : BaseTopicFragment() {
    private val userViewModel: UserViewModel by viewModels()
    private val topicViewModel: TopicViewModel by viewModels()
    /**
     * Set in onCreateView before the composition reads it, so reading it earlier throws.
     */
    lateinit var topic: TopicSummary

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.getString("pageName", "")
        // Without a TopicSummary under "data", no view is created and topic stays uninitialized.
        val mTopicSummary =
            arguments?.getSerializable("data") as? TopicSummary ?: return null
        topic = mTopicSummary
        
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it lives as
            // long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                TopicShareScreen(
                    optionVM = userViewModel,
                    topicVM = topicViewModel,
                    summary = topic,
                    onDismiss = {
                        dismissAllowingStateLoss()
                    }
                )
            }
        }
    }
}
