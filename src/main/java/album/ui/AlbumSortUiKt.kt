/*
 * Renders a drag-to-sort list of album entries under a top bar whose save action passes the view
 * model to AlbumSortLoader. AlbumSortScreen builds the scaffold and puts AlbumSortList in its
 * body. AlbumSortList observes the view model's entities LiveData and draws one BudItem per
 * entity, each inside a ReorderableItem keyed by the entity id. A long-press drag calls onMove,
 * which writes a reordered list back into the same LiveData, and the observed state then
 * recomposes the list in the new order. With no view model, the list is an empty remembered state
 * and drags change nothing.
 */
package album.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumSortViewModel
import com.cyrerio.uni.R
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable
import app.ui5.ThemeColors
import app.bud.util.formatCount as converChinaNum
import androidx.compose.ui.res.stringResource
import app.ui4.ClickModifier
import androidx.compose.ui.text.font.FontWeight

/**
 * 专辑排序 UI 组件
 * 该文件包含用于专辑排序列表的核心 UI 逻辑，包括列表项和主屏幕
 */

/**
 * 专辑列表中的单个项
 * @param modifier 修饰符（未应用于布局）
 * @param index 列表中的索引
 * @param entity 该索引处的数据实体（[BudEntity]）
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun BudItem(modifier: Modifier = Modifier, index: Int = 0, entity: BudEntity? = BudEntity()) {
    // The outer column stacks the content row above a divider. Every entity field is read through
    // a safe call, so a null entity gives empty texts and null image models instead of failing.
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp, 8.dp, 16.dp, 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 封面图片区域
            GlideImage(
                model = entity?.coverUrl(),
                contentDescription = "",
                modifier = Modifier
                    .width(124.dp)
                    .height(80.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFF1D1A1F)),
                contentScale = ContentScale.Crop
            )

            // 标题和作者信息
            Column(modifier = Modifier.padding(start = 10.dp).weight(1f)) {
                // Setting both minLines and maxLines to 2 fixes the title block at two lines, so
                // short and long names give rows of equal height; longer names are cut with an
                // ellipsis.
                Text(
                    text = entity?.name ?: "",
                    color = ThemeColors.primaryColor,
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    minLines = 2
                )
                Row(
                    modifier = Modifier.padding(top = 8.5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The author avatar is cropped to a 14dp circle, matching the size of the
                    // nickname and count icons so the rows line up.
                    GlideImage(
                        model = entity?.profile?.avatarUrl(),
                        contentDescription = "",
                        modifier = Modifier.size(14.dp).clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = entity?.profile?.nickname ?: "",
                        color = ThemeColors.primaryColor,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                // 播放次数（act_num）
                Row(
                    modifier = Modifier.padding(top = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The played drawable is chosen only when the entity is non-null and
                    // isPlayed() returns true; a null entity or an unplayed one gets ic_bud_add.
                    Image(
                        painter = painterResource(
                            if (entity != null && entity.isPlayed()) R.drawable.ic_detail_played else R.drawable.ic_bud_add
                        ),
                        contentDescription = "",
                        modifier = Modifier.size(14.dp)
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // act_num goes through formatCount, imported under the alias converChinaNum.
                    // If either the entity or act_num is null, the text is empty.
                    val strAct = entity?.act_num?.converChinaNum() ?: ""
                    Text(
                        strAct,
                        color = Color(0xFF898B91),
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // 拖动排序图标
            Image(
                painter = painterResource(R.drawable.sort_drag_icon),
                contentDescription = "",
                modifier = Modifier
            )
        }

        // 分割线
        Divider(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp).height(0.5.dp).fillMaxWidth(),
            color = Color(0xFF3A3B3F)
        )
    }
}

/**
 * 专辑排序的主屏幕组件
 * 包含 AppBar 和可排序列表
 * @param viewModel 整个 UI 过程中所需数据的 ViewModel
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlbumSortScreen(viewModel: AlbumSortViewModel? = null) {
    // The pinned behaviour keeps the app bar in place; passing its nestedScrollConnection to the
    // Scaffold lets the bar receive the list's scroll events.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    // The context is read once here so BackIconButton can be given it from inside the topBar
    // lambda.
    val context = LocalContext.current
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = { AlbumTitleText(viewModel) },
                navigationIcon = { BackIconButton(context) },
                actions = {
                    // Save: sends the order the list now shows (AlbumSortLoader).
                    Text(
                        stringResource(R.string.save),
                        modifier = ClickModifier.clickable(Modifier.padding(end = 16.dp), AlbumSortLoader(viewModel)),
                        color = Color(0xFFFFBE22),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Black,
                    titleContentColor = Color(0xFFF0F0F0)
                ),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = Color(0xFF121213),
        contentColor = Color.Black,
        content = { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues).fillMaxWidth().fillMaxHeight()) {
                // The Box applies the Scaffold's paddingValues, so the list fills the remaining
                // space without being drawn under the app bar.
                AlbumSortList(viewModel)
            }
        }
    )
}

/**
 * 具有响应式数据源、可拖动排序的专辑列表实现
 * @param viewModel 提供专辑实体的 ViewModel
 */
@Composable
fun AlbumSortList(viewModel: AlbumSortViewModel? = null) {
    // 监听 ViewModel 数据的变化
    val data by viewModel?.entities?.observeAsState(emptyList())
        ?: remember { mutableStateOf(emptyList<BudEntity>()) }

    // 拖动结束时交换两项位置并写回 ViewModel
    val reorderState = rememberReorderableLazyListState(onMove = { from, to ->
        viewModel?.let { model ->
            val liveData = model.entities
            // The current list is copied into a new mutable list, and the change is made on that
            // copy. Assigning a new instance, rather than editing the old list in place, is what
            // makes observeAsState emit a fresh value.
            val list = liveData.value!!.toMutableList()
            // This moves the item rather than swapping it. For example, with [A, B, C, D], from 0
            // and to 2: removeAt(0) returns A and leaves [B, C, D], then add(2, A) gives [B, C, A,
            // D], so A lands on the target index and B and C shift up by one.
            list.add(to.index, list.removeAt(from.index))
            // Writing the LiveData feeds the observed data state, so the LazyColumn recomposes at
            // once in the new order during the drag. The view model therefore always holds the
            // order the screen shows.
            liveData.value = list
        }
    })

    // 垂直滚动列表
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .reorderable(reorderState)
            .detectReorderAfterLongPress(reorderState),
        state = reorderState.listState
    ) {
        // Keys come from entity ids and must be unique, since LazyColumn rejects duplicate keys.
        // Stable keys also let each item keep its identity while its index changes during a drag.
        items(data.size, key = { index -> data[index].id }) { index ->
            // 为列表中的每一行渲染 BudItem
            ReorderableItem(reorderState, key = data[index].id) {
                // ReorderableItem uses the same id key as items(), which lets the reorder state
                // match the dragged row to its slot in the list.
                BudItem(index = index, entity = data[index])
            }
        }
    }
}
