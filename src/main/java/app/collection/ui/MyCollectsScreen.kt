package app.collection.ui

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LiveData
import album.ui3.AlbumCard
import album.ui3.CollectionItem
import app.ui4.clickable
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.cyrerio.core.view.list.PageListState
import com.cyrerio.core.view.list.RefreshList
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.viewmodels.MyCollectionViewModel
import com.cyrerio.uni.business.topic.HashtagBean
import com.cyrerio.uni.business.topic.TopicDetailActivity
import launcher.FragmentLauncher
import tabs.CategoryTabs
import widget.EmptyView

/**
 * The user's collections: a row of sub-tabs (own boards, collected boards, albums, models, topics)
 * that the tab's filter button shows and hides through [state], over the list of the chosen tab.
 * Everything is loaded once on first composition; the fragment reloads on CollectionRefreshEvent.
 */
@Composable
fun MyCollectsScreen(
    viewModel: MyCollectionViewModel? = null,
    state: CollectDialogState = remember { CollectDialogState() }
) {
    val context = LocalContext.current
    // Holds the id (Pair.first) of the chosen tab, not its position in the row.
    val tabState = remember { mutableIntStateOf(0) }
    val hasNoModels = viewModel?.hasNoModels?.observeAsState(true)?.value ?: true
    val modelCount = viewModel?.modelCount?.observeAsState(-1)?.value ?: -1
    val topicCount = viewModel?.topicCount?.observeAsState(-1)?.value ?: -1
    // The ids are the ones TrackCollectTabClick reports; the models tab is left out while the
    // user's boards say there are no models.
    val tabs = listOfNotNull(
        0 to stringResource(R.string.collect_my_boards),
        1 to stringResource(R.string.collect_collected_boards),
        2 to stringResource(R.string.collect_albums),
        if (hasNoModels) null else 3 to countLabel(stringResource(R.string.models), modelCount),
        4 to countLabel(stringResource(R.string.collect_topics), topicCount)
    )
    Column(Modifier.fillMaxSize()) {
        if (state.visibleState.value) {
            CategoryTabs(
                Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 5.dp),
                tabs.indexOfFirst { it.first == tabState.intValue },
                tabs.map { it.second }
            ) { index -> TrackCollectTabClick(tabState, tabs[index], viewModel)() }
        }
        when (tabState.intValue) {
            0 -> {
                // Only the owner of the page can create a board; the new board reaches the list
                // through the CollectBoardArgs event the view model reloads on.
                if (viewModel?.isCurrentUserLoggedIn() == true) {
                    Text(
                        text = stringResource(R.string.collect_create_a_board),
                        modifier = Modifier
                            .padding(start = 16.dp, top = 8.dp, bottom = 8.dp)
                            .background(Color(0xFF242527), RoundedCornerShape(15.dp))
                            .clickable { FragmentLauncher.show(context, CollectBoardDialog()) }
                            .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 6.dp),
                        color = Color(0xFFF0F0F0),
                        fontSize = 14.sp
                    )
                }
                CollectsList(viewModel?.boards.pageState(), GridCells.Fixed(2), { viewModel?.loadBoards() }) { board, _ ->
                    MyBoardCard(board)
                }
            }
            1 -> CollectsList(viewModel?.boardPage.pageState(), GridCells.Fixed(2), { viewModel?.loadCollectBoards() }) { board, _ ->
                MyBoardCard(board)
            }
            // Albums come in one page, so a pull reloads them rather than paging.
            2 -> CollectsList(viewModel?.albums.pageState(), null, { viewModel?.loadAlbums() }) { album, _ ->
                AlbumCard(album, isFromMe = viewModel?.pageName() == "me")
            }
            3 -> CollectsList(viewModel?.models.pageState(), GridCells.Fixed(2), { viewModel?.loadModels(isPaging = !it) }) { bud, index ->
                CollectionItem(bud, viewModel, index)
            }
            else -> CollectsList(viewModel?.topics.pageState(), null, { viewModel?.loadTopics(isPaging = !it) }) { topic, _ ->
                CollectedTopicItem(topic)
            }
        }
    }
    LaunchedEffect(Unit) {
        viewModel?.refreshData(false)
        viewModel?.loadCollectBoards()
    }
}

/** "Title · count", or the title alone while the count is still -1 (not loaded). */
private fun countLabel(title: String, count: Int) = if (count < 0) title else "$title · $count"

/** The list state of a tab; an empty state stands in until the view model has one. */
@Composable
private fun <T : Any> LiveData<PageListState<T>?>?.pageState(): State<PageListState<T>> {
    val observed = this?.observeAsState()
    return remember(observed) { derivedStateOf { observed?.value ?: PageListState() } }
}

/** One tab's list: a two-column grid with [columns], a single column without; empty text when a finished load found nothing. */
@Composable
private fun <T : Any> CollectsList(
    listState: State<PageListState<T>>,
    columns: GridCells?,
    onRefresh: (Boolean) -> Unit,
    child: @Composable (item: T, index: Int) -> Unit
) {
    if (listState.value.items.isEmpty() && listState.value.loadingState == 0) {
        EmptyView(stringResource(R.string.collect_empty_collects)) {}
        return
    }
    RefreshList(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp).fillMaxWidth(),
        listState = listState,
        child = child,
        columns = columns,
        refreshTrigger = 14.dp,
        refreshHeight = 11.dp,
        refreshSpacing = if (columns != null) 11.dp else 0.dp,
        onRefresh = onRefresh
    )
}

/** A board tile: the 2x2 cover grid, the name with a lock when private, and the works count; a tap opens the board. */
@Composable
private fun MyBoardCard(board: CollectBoard) {
    val context = LocalContext.current
    Column(Modifier.clickable(OpenCollectDetailAction(context, board))) {
        Row {
            BoardCover(0, Modifier.weight(1f), board)
            Spacer(Modifier.width(2.dp))
            BoardCover(1, Modifier.weight(1f), board)
        }
        Spacer(Modifier.height(2.dp))
        Row {
            BoardCover(2, Modifier.weight(1f), board)
            Spacer(Modifier.width(2.dp))
            BoardCover(3, Modifier.weight(1f), board)
        }
        Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = board.name,
                modifier = Modifier.weight(1f, fill = false),
                color = Color(0xFFF0F0F0),
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // private == 1 marks a board only its owner sees.
            if (board.private == 1) {
                Image(
                    painterResource(R.drawable.collect_lock_icon),
                    "",
                    modifier = Modifier.padding(start = 4.dp)
                )
            }
        }
        Text(
            text = stringResource(R.string.works) + " · " + board.work_num,
            modifier = Modifier.padding(top = 4.dp),
            color = Color(0xFF898B91),
            fontSize = 12.sp
        )
    }
}

/** A collected topic: its picture, "#name" and collects count; a tap opens the topic page. */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun CollectedTopicItem(topic: HashtagBean) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                context.startActivity(
                    Intent(context, TopicDetailActivity::class.java).putExtra("topic", topic.hash_tag_name)
                )
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        GlideImage(
            model = topic.pic,
            contentDescription = "",
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFF242527)),
            contentScale = ContentScale.Crop
        )
        Column(Modifier.padding(start = 12.dp).weight(1f)) {
            Text(
                text = "#" + topic.hash_tag_name,
                color = Color(0xFFF0F0F0),
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = stringResource(R.string.collect_collects) + " · " + topic.collect_num,
                modifier = Modifier.padding(top = 4.dp),
                color = Color(0xFF898B91),
                fontSize = 12.sp
            )
        }
    }
}
