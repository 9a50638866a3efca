/*
 * Hosts the collection screen as a fragment. It reads from_page and user from the arguments into a
 * fragment-scoped MyCollectionViewModel, then shows MyCollectsScreen in a ComposeView. A
 * CollectionRefreshEvent posted on the default EventBus makes the view model refresh.
 * toggleSelection flips the dialog state's visibility from outside the composition.
 */
package app.collection.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import analytics.TrackEvent
import com.cyrerio.uni.business.CollectionRefreshEvent
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.collection.viewmodels.MyCollectionViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.collection.ui.CollectionListFragment as BaseFragment

class MyCollectionFragment : BaseFragment() {

    private val viewModel: MyCollectionViewModel by viewModels()
    /**
     * Assigned only when the Compose content first runs, so calling toggleSelection before that
     * throws an uninitialized-property error.
     */
    private lateinit var state: CollectDialogState

    override fun lazyLoad() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel.fromPage = arguments?.getString("from_page") ?: "me"
        // The user argument is required: without it the non-null cast throws.
        viewModel.user = arguments?.getSerializable("user") as UserInfo
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view's lifecycle, so a recreated view
            // composes anew and assigns a new state.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The CollectDialogState is remembered across recompositions of this content
                // block.
                state = remember { CollectDialogState() }
                MyCollectsScreen(viewModel, state = state)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration happens in onViewCreated but unregistration only in onDestroy, so a
        // recreated view finds the fragment still registered.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: CollectionRefreshEvent) {
        viewModel.refreshData(false)
    }

    /**
     * Flips visibility and returns the new value; for example, false becomes true and true is
     * returned.
     */
    fun toggleSelection(): Boolean {
        state.visibleState.value = !state.visibleState.value
        return state.visibleState.value
    }

    override fun onResume() {
        super.onResume()
        TrackEvent("pv")
            .setPageName(viewModel.pageName())
            .setPageElement("collects_tab")
            .send()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check keeps a single registration when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
}
