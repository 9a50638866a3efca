/*
 * Shows a boards feed for the feed type given in the "page_type" argument, drawn by
 * ForYouBoardsScreen from a CollectionsViewModel in a ComposeView. Each resume logs a "pv" event
 * whose sub-page name follows the feed type. It also saves the matching store index and the board
 * category on an IO context. That work runs in the fragment's own MainScope, which is cancelled in
 * onDestroy.
 */
package app.collection.ui

import analytics.TrackEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.bud.util.KvUtil
import app.network.support.withIO
import app.collection.ui.CollectionListFragment as BaseFragment
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * 板子 ForYou 内容
 */
class ForYouBoardsFragment: BaseFragment(), CoroutineScope {

    /**
     * This scope is separate from the lifecycle scopes, so it lives until onDestroy cancels it.
     */
    private val coroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    private val viewModel: CollectionsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // If the arguments or the key are missing, the feed type falls back to 0.
        viewModel.feedType = arguments?.getInt("page_type", DEFAULT_INDEX) ?: DEFAULT_INDEX
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ForYouBoardsScreen(model = viewModel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        TrackEvent.create("pv", "store")
            .putString("sub_page_name", when(viewModel.feedType) {
                0-> "for_you"
                1-> "new"
                else-> "following"
            })
            .putString("tab", "boards")
            .track()
        launch {
            withIO {
                // Store index order differs from feed type: 0 becomes 1, 1 becomes 2, and anything
                // else (for example 2) becomes 0.
                val storeIndex = when (viewModel.feedType) {
                    0 -> 1
                    1 -> 2
                    else -> 0
                }
                // The value comes first and the key second.
                KvUtil.putInt2(storeIndex, "last_store_index")
                KvUtil.putInt2(FeatureTabs.CreateType.BOARD.id, "last_store_category")
            }
        }
    }

    /**
     * Left empty, so this fragment adds no lazy-load step of its own.
     */
    override fun lazyLoad() {
        // 空函数
    }

    override fun onDestroy() {
        // Cancelling first stops any pending key-value writes before the base class is destroyed.
        coroutineScope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
