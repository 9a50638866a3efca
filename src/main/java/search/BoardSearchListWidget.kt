package search

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.collection.ui.BoardCard
import com.cyrerio.core.view.list.RefreshList
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionsViewModel
import widget.EmptyView

/** Board results of a search (type 1000): a two-column grid of boards, paged through the model; [emptyText] when none was found. */
@Composable
fun BoardSearchListWidget(fragment: Fragment, model: CollectionsViewModel, @StringRes emptyText: Int) {
    val state = model.searchResultsState.collectAsState()
    // A finished search (nextPage set on success) with no boards shows the empty text.
    if (state.value.items.isEmpty() && state.value.loadingState == 0 && state.value.nextPage > 0) {
        EmptyView(stringResource(emptyText)) {}
        return
    }
    RefreshList(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp).fillMaxWidth(),
        listState = state,
        child = { item: CollectBoard, index: Int -> BoardCard(item, model, index) },
        columns = GridCells.Fixed(2),
        refreshTrigger = 14.dp,
        refreshHeight = 11.dp,
        onRefresh = { refresh: Boolean -> CollectionsViewModel.searchBoards(model, !refresh) }
    )
}
