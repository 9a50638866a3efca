/*
 * Applies a general search result to the search fragment. On success it fills the world, model and
 * academy adapters, hands board results to the collections view model, shows each section and its
 * total, toggles the empty view, hides the loading view and sends a search_result event. On error
 * it copies any message to the clipboard, hides the loading view and sends the same event with
 * type 0. The class is a one-argument function, so an instance can be passed wherever a Result
 * callback is expected.
 */
package app.search.general

import androidx.core.view.isVisible
import analytics.TrackEvent
import app.bud.util.formatCount
import app.network.support.Result
import app.network.support.handleError
import app.network.support.onSuccess
import app.ui.binding.SearchFragmentBinding
import app.ui4.copyToClipboard
import com.cyrerio.uni.R
import com.cyrerio.uni.business.search.general.SearchGeneralResult
import kotlinx.coroutines.flow.update

/**
 * 総合検索の結果を各セクションに反映し、search_result イベントを送信する。
 */
class SearchResultsBinder(
    private val fragment: SearchFragment
) : Function1<Result<SearchGeneralResult>, Unit> {
    override operator fun invoke(result: Result<SearchGeneralResult>) {
        // When the data is null, only the loading view is hidden and the sections, empty view and
        // event are left as they were.
        result.onSuccess { data ->
            if (data != null) {
                // Each section is shown only when its list is not empty, and its total uses the
                // all_ string with the formatted count; with no context the text becomes empty.
                val world = data.world
                (fragment.binding as SearchFragmentBinding).worldArea.isVisible = world.world_list.isNotEmpty()
                (fragment.binding as SearchFragmentBinding).worldTotal.text =
                    fragment.context?.getString(R.string.all_, world.total_num.formatCount()).orEmpty()
                val gameCardAdapter = fragment.gameCardAdapter
                // The adapter gets a new mutable list rather than the result's own list.
                gameCardAdapter.setNewInstance(world.world_list.toMutableList())
                val model = data.model
                (fragment.binding as SearchFragmentBinding).assetsArea.isVisible = model.model_list.isNotEmpty()
                (fragment.binding as SearchFragmentBinding).assetsTotal.text =
                    fragment.context?.getString(R.string.all_, model.total_num.formatCount()).orEmpty()
                val featureCardAdapter = fragment.featureCardAdapter
                featureCardAdapter.setNewInstance(model.model_list.toMutableList())
                val academy = data.academy
                (fragment.binding as SearchFragmentBinding).tutorialArea.isVisible = academy.academy_list.isNotEmpty()
                (fragment.binding as SearchFragmentBinding).tutorialTotal.text =
                    fragment.context?.getString(R.string.all_, academy.total_num.formatCount()).orEmpty()
                val academyCardAdapter = fragment.academyCardAdapter
                academyCardAdapter.setNewInstance(academy.academy_list.toMutableList())
                val board = data.board
                (fragment.binding as SearchFragmentBinding).boardArea.isVisible = board.board_list.isNotEmpty()
                (fragment.binding as SearchFragmentBinding).boardTotal.text =
                    fragment.context?.getString(R.string.all_, board.total_num.formatCount()).orEmpty()
                val collectionsViewModel = fragment.collectionsViewModel
                // Board items do not go to an adapter: the state is replaced with this first page,
                // nextPage 2 and hasNext false.
                collectionsViewModel.searchResultsState.update {
                    it.copy(
                        items = board.board_list.toMutableList(),
                        loadingState = 0,
                        nextPage = 2,
                        hasNext = false
                    )
                }
                // This is true only when all four lists are empty; one world and nothing else
                // gives false, so the empty view is hidden and type 1 is sent.
                val noResults = data.world.world_list.isEmpty() &&
                        data.model.model_list.isEmpty() &&
                        data.academy.academy_list.isEmpty() &&
                        data.board.board_list.isEmpty()
                val binding = fragment.binding as SearchFragmentBinding
                binding.emptyView.isVisible = noResults

                // 埋点
                val b = TrackEvent("search_result")
                b.setPageName("search")
                b.putString("campaign", "search")
                b.setPageElement("search_result")
                b.putString("content", fragment.keyword)
                // The type is 1 when any section has results and 0 otherwise, and the tab is
                // always all here.
                b.putInt(if (noResults) 0 else 1, "type").putString("tab", "all").track()
            }
            (fragment.binding as SearchFragmentBinding).loadingView.hide()
        }
        // A failure also sends type 0, so the event looks the same as a search with no matches.
        result.handleError { _, errorCode, errorMessage ->
            if (errorMessage != null) {
                copyToClipboard(errorMessage)
            }
            (fragment.binding as SearchFragmentBinding).loadingView.hide()
            val b = TrackEvent("search_result")
            b.setPageName("search")
            b.putString("campaign", "search")
            b.setPageElement("search_result")
            b.putString("content", fragment.keyword)
            b.putInt(0, "type").putString("tab", "all").track()
        }
    }
}
