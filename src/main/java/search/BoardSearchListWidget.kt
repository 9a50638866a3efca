package search

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import app.search.SearchBoardsScreen
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionsViewModel
import widget.EmptyView

/** Board results of a search (type 1000): the search screen's board grid, paged through the model; [emptyText] when none was found. */
@Composable
fun BoardSearchListWidget(fragment: Fragment, model: CollectionsViewModel, @StringRes emptyText: Int) {
    val state = model.searchResultsState.collectAsState()
    // A finished search (nextPage set on success) with no boards shows the empty text.
    if (state.value.items.isEmpty() && state.value.loadingState == 0 && state.value.nextPage > 0) {
        EmptyView(stringResource(emptyText)) {}
        return
    }
    // The boards are the search screen's own board grid: SearchContentRenderer draws it for the
    // search fragment.
    if (fragment is SearchFragment2) SearchContentRenderer(fragment).invoke() else SearchBoardsScreen(model)
}
