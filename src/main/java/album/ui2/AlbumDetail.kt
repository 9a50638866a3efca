/*
 * Renders an album's contents from a view model, or from a local empty AlbumData when there is
 * none. A spinner shows while loading. Otherwise the album's buds appear in a two-column grid, or
 * an empty view appears whose create link only the owner sees. BudGrid picks a fixed grid when the
 * board's work_type is 1 and a staggered grid otherwise. Each grid reports an impression event per
 * visible item index. Fixed-grid items open through BudCoverClickAction and staggered items
 * through ModelCoverClickAction.
 */
package album.ui2

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import analytics.TrackEvent
import com.cyrerio.core.view.list.rememberImpressionGridState
import com.cyrerio.core.view.list.rememberImpressionStaggeredGridState
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.album.AlbumData
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel
import app.compose.CollectState
import app.ui4.clickable as onTap
import album.ui.report
import widget.EmptyView
import com.cyrerio.uni.R

/**
 * 专辑详情 Compose 主入口。
 */
@Composable
fun AlbumDetailScreen(modifier: Modifier = Modifier, model: AlbumDetailViewModel? = null) {
    // With no model, a remembered empty AlbumData stands in so the rest of the screen always has a
    // State to read. Nothing in this file writes to that fallback.
    val albumState: State<AlbumData> =
        model?.boardData?.observeAsState(AlbumData())
            ?: remember { mutableStateOf(AlbumData()) }
    val context = LocalContext.current

    Column(
        modifier = modifier.fillMaxWidth().fillMaxHeight()
    ) {
        val isLoading = model?.loading?.value == true
        // Loading takes priority over data: while it is true the spinner shows even if buds are
        // already present.
        if (isLoading) {
            Box(Modifier.fillMaxWidth()) {
                CircularProgressIndicator(
                    modifier = Modifier.padding(top = 20.dp).align(Alignment.Center).size(25.dp),
                    color = Color.White,
                    strokeWidth = 3.dp,
                    trackColor = Color.Gray
                )
            }
        } else if (albumState.value.buds.isNotEmpty()) {
            // Only the current buds list is passed; BudGrid reads work_type from the model itself.
            BudGrid(
                data = albumState.value.buds,
                viewModel = model
            )
        } else {
            // Reached when not loading and buds are empty, which includes every case where no
            // model was given.
            EmptyStateContent(albumState, model, context)
        }
    }
}

/**
 * 世界列表：按 work_type 选择网格或 staggered 网格。
 */
@Composable
fun BudGrid(data: List<BudEntity>, viewModel: AlbumDetailViewModel?) {
    val context = LocalContext.current
    // Without a model a new CollectState is used, so items still get a state to render with.
    val collectState = viewModel?.dataSource ?: CollectState()
    // A null model, null board data or any other work_type (for example 2) makes this false and
    // selects the staggered grid.
    val isWorkType1 = viewModel?.boardData?.value?.work_type == 1

    if (isWorkType1) {
        BudGridContent(data, collectState, viewModel, context)
    } else {
        BudStaggeredGridContent(data, collectState, viewModel, context)
    }
}

/**
 * 空状态：创建新世界入口 + 空态提示。
 */
@Composable
private fun EmptyStateContent(
    albumState: State<AlbumData>,
    model: AlbumDetailViewModel?,
    context: Context
) {
    EmptyView(stringResource(R.string.collect_empty_no_works)) {
        // A missing model counts as not the owner, so the create link is hidden.
        val isOwner = model?.isOwner() == true
        if (isOwner) {
            // Tapping runs CollectSelectLauncher, which reads albumState at tap time rather than
            // at composition.
            Text(
                text = stringResource(R.string.collect_create_something_new),
                modifier = Modifier.onTap(CollectSelectLauncher(context, albumState)),
                color = Color(0xCCFFBE22),
                fontSize = 17.sp
            )
        }
    }
}

/**
 * 世界网格内容（work_type == 1）
 */
@Composable
private fun BudGridContent(
    data: List<BudEntity>,
    collectState: CollectState,
    viewModel: AlbumDetailViewModel?,
    context: Context
) {
    // The callback gets the item index. getOrNull leaves model_id null for an index past the list,
    // and a missing album id is sent as the string "null" because a null's toString gives that.
    val gridState = rememberImpressionGridState { index: Int ->
        val event = TrackEvent.create("impr", "album_detail")
        event.put("album_id", viewModel?.boardData?.value?.album_id.toString())
        event.setElement("world_card")
        event.put("model_id", data.getOrNull(index)?.id)
        event.putInt(index, "idx")
        event.put("area", LoginModel.region)
        event.put("type", "world")
        event.report()
    }

    // With two fixed columns, index 5 lands in row 2, column 1, counting from zero.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp).fillMaxWidth().fillMaxHeight(),
        state = gridState,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Items are addressed by position only, so their identity follows the index, not the bud.
        items(data.size) { index ->
            BudItemContent(data, collectState, viewModel, context, index)
        }
    }
}

/**
 * Staggered 网格内容（work_type != 1）
 */
@Composable
private fun BudStaggeredGridContent(
    data: List<BudEntity>,
    collectState: CollectState,
    viewModel: AlbumDetailViewModel?,
    context: Context
) {
    // Same fields as the fixed-grid impression but tagged model_card and type model.
    val gridState = rememberImpressionStaggeredGridState { index: Int ->
        val event = TrackEvent.create("impr", "album_detail")
        event.put("album_id", viewModel?.boardData?.value?.album_id.toString())
        event.setElement("model_card")
        event.put("model_id", data.getOrNull(index)?.id)
        event.putInt(index, "idx")
        event.put("area", LoginModel.region)
        event.put("type", "model")
        event.report()
    }

    // Items keep their own heights and each goes to whichever column has room, so positions are
    // not a simple index split.
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp).fillMaxWidth().fillMaxHeight(),
        state = gridState,
        verticalItemSpacing = 10.dp,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Staggered items open through ModelCoverClickAction instead of BudCoverClickAction.
        items(data.size) { index ->
            AlbumItem(
                data[index],
                collectState,
                viewModel,
                ModelCoverClickAction(viewModel, data, index, context)
            )
        }
    }
}
