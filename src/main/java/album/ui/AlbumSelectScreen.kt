/*
 * Screen for picking items to add to an album: it shows either the user's world list or feature
 * list, chosen by whether the view model's board has work_type 1. Both lists come from view model
 * LiveData observed as Compose state, and fall back to empty remembered state when no model is
 * given. One CollectState, with selection mode on, is shared by every item renderer and by the
 * confirm action, so what is ticked in the list is what gets submitted. A LaunchedEffect does the
 * first load, and SelectToggleHandler handles later refreshes from the list.
 */
package album.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cyrerio.core.view.list.PageListState
import com.cyrerio.core.view.list.RefreshList
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.album.viewmodels.SelectAlbumViewModel
import app.compose.CollectState
import app.ui2.ColorFactory
import app.ui4.clickable as singleClick
import app.compose.BackButtonContent
import app.compose.CollectComposables
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * 选择作品到作品集
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlbumSelectScreen(model: SelectAlbumViewModel? = null, is_world: Boolean = false) {
    // The context is handed to the back button and to the confirm action.
    val ctx = LocalContext.current

    // 直接观察 viewModel 的 LiveData
    val albumList = model?.albumList?.observeAsState(PageListState<BudEntity>()) ?: remember { mutableStateOf(PageListState<BudEntity>()) }
    // Like the album list, without a model this is an empty remembered PageListState, so the list
    // renders empty instead of failing.
    val worldList = model?.worldList?.observeAsState(PageListState<BudEntity>()) ?: remember { mutableStateOf(PageListState<BudEntity>()) }
    // Remembered for the screen's lifetime, so selections survive recomposition and are shared by
    // all items and the confirm button.
    val collectState = remember { mutableStateOf(CollectState().apply {
        // Selection mode is turned on before first composition, so items appear selectable from
        // the start.
        selectionMode.value = true
    }) }

    // Used both as the top bar container colour and as the Scaffold content colour.
    val bg_color = Color.Black
    val topbar_color = Color(0xFFF0F0F0)
    // Pinned behaviour keeps the bar fixed; the nestedScroll modifier below feeds list scrolling
    // to it.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                // 标题
                title = {
                    CollectComposables.addWorksLambda()
                },
                // 导航按钮
                navigationIcon = {
                    BackButtonContent(ctx)()
                },
                // 右侧操作区
                actions = CollectComposables.topBarLambda,
                colors = TopAppBarDefaults.topAppBarColors(containerColor = bg_color, titleContentColor = topbar_color),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = Color(0xFF121213),
        contentColor = bg_color
    ) { innerPadding ->
        // 作品类型为 1 时展示世界列表
        val worldMode = model?.board?.work_type == 1
        // Both lists are always observed; this only decides which one the list reads.
        val type = if (worldMode) worldList else albumList
        Column(modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(innerPadding)) {
            // The list state is remembered per source, so derivedStateOf is rebuilt if the source
            // switches, and a null LiveData value becomes an empty PageListState; only world mode
            // uses a fixed two-column grid.
            RefreshList<BudEntity>(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp).fillMaxWidth().weight(1f),
                listState = remember(type) { derivedStateOf { type.value ?: PageListState<BudEntity>() } },
                child = { item, index -> BudItemRenderer(collectState)(item, index) },
                columns = if (worldMode) GridCells.Fixed(2) else null,
                onRefresh = SelectToggleHandler(model, worldMode)
            )
            // Separates the scrolling list from the fixed footer below it.
            HorizontalDivider(color = Color(0xFF242527))
            Row(
                modifier = Modifier.height(60.dp).padding(start = 16.dp, end = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Kept as text so the number can be found inside the formatted sentence.
                val count = collectState.value.budCount.toString()
                val text = stringResource(R.string.collect_choose_format_works, collectState.value.budCount)
                // 高亮已选数量
                val label = buildAnnotatedString {
                    append(text)
                    // indexOf takes the first match: for example, if the text reads "Selected 12
                    // works", count "12" is found at index 9 and characters 9 to 10 are styled.
                    val start = text.indexOf(count)
                    addStyle(SpanStyle(color = ColorFactory.highlight), start, count.length + start)
                }
                // weight(1f) takes the spare width and pushes the confirm button to the row's end.
                Text(label, modifier = Modifier.weight(1f), color = Color(0xFF898B91))

                // Confirm button; the click runs ConfirmAddAction with the shared selection.
                Text(
                    stringResource(R.string.collect_confirm_to_add),
                    modifier = Modifier
                        .background(Color(0xFFFFBE22), RoundedCornerShape(26))
                        .padding(start = 16.dp, top = 11.dp, end = 16.dp, bottom = 11.dp)
                        .singleClick(ConfirmAddAction(ctx, model, collectState)),
                    color = Color(0xFF121213),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    // Keyed on Unit, so this runs once on first composition and does the first load with false,
    // using the same work_type test as worldMode.
    LaunchedEffect(Unit) {
        if (model?.board?.work_type == 1) {
            // model is known to be non-null here, because work_type could only equal 1 through a
            // non-null model.
            model.loadUserWorldList(false)
        } else {
            model?.loadUserFeature(false)
        }
    }
}
