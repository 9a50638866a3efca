/*
 * Draws a collection board screen from an optional view model: it watches the board and the
 * loading flag, splits the works into an all-works page plus one page per category, and shows a
 * skeleton grid while loading, a tab row over a horizontal pager when there are works, or an empty
 * view otherwise. The tab row and the pager share one PagerState and read the same map in the same
 * key order, so tab i and page i always mean the same category. Each page is a two-column grid of
 * cards whose taps depend on the shared selection state, and it reports card impressions as they
 * scroll into view.
 */
package album.ui3

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel
import app.bud.util.formatCount
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.compose.CollectState as SelectWorkState
import app.feature.tracking.openFeatureDetail
import app.ui4.clickable as clickableArea
import widget.EmptyView as Empty
import tabs.CategoryTabs
import analytics.TrackEvent

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CollectionContent(
    modifier: Modifier = Modifier,
    model: CollectionDetailViewModel? = null,
) {
    // With a view model the board starts as an empty CollectBoard until the LiveData emits;
    // without one, a remembered empty board is used, so the screen falls through to the empty
    // view.
    val board = model?.board?.observeAsState(CollectBoard())
        ?: remember { mutableStateOf(CollectBoard()) }
    // Key 0 holds all works, the other keys hold the works of one category each.
    val worksByType = LinkedHashMap<Int, List<BudEntity>>()
    // The map is rebuilt on every recomposition, and key 0 goes in first so the all-works page is
    // always the first tab. Example: works A(cat 1), B(cat 2), C(cat 1) give {0: [A,B,C], 1:
    // [A,C], 2: [B]}, which means three pages. An empty board leaves the map empty.
    if (board.value.models.isNotEmpty()) {
        worksByType[0] = board.value.models
    }
    // groupBy keeps the order in which each category first appears, so the tabs after the first
    // follow the order of the board's works.
    worksByType.putAll(board.value.models.groupBy { it.category })
    val pageState = rememberPagerState { worksByType.size }
    val selected = model?.boardModels ?: SelectWorkState()
    val ctx = LocalContext.current
    // This is null when there is no view model, so the skeleton never shows in that case; with a
    // model it starts as true, so the skeleton shows until the first loading value arrives.
    val loading = model?.loading?.observeAsState(initial = true)

    Column(
        modifier.fillMaxWidth().fillMaxHeight()
    ) {
        // Loading is checked before the works, so the skeleton replaces the tabs even when a board
        // is already held.
        if (loading?.value == true) {
            SkeletonGrid()
        } else if (worksByType.isNotEmpty()) {
            TabRow(
                pagerState = pageState,
                tabs = worksByType,
                viewModel = model
            )
            // weight(1f) gives the pager all the height the tab row leaves in the column.
            TabPager(
                modifier = Modifier.weight(1f),
                pagerState = pageState,
                selectWorkState = selected,
                tabs = worksByType,
                viewModel = model
            )
        } else {
            Empty(stringResource(com.cyrerio.uni.R.string.collect_empty_no_works)) {
                // The create-something-new link appears only when isOwner() returns true; a null
                // model hides it.
                if (model?.isOwner() == true) {
                    Text(
                        text = stringResource(com.cyrerio.uni.R.string.collect_create_something_new),
                        modifier = Modifier.clickableArea(CollectSelectAction(ctx, board)),
                        color = Color(0xCCFFBE22),
                        fontSize = 17.sp
                    )
                }
            }
        }
    }
}

@Composable
fun SkeletonGrid() {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp).fillMaxWidth().fillMaxHeight(),
        state = rememberLazyGridState(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        content = SkeletonGridContent
    )
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun BudItem(
    bud: BudEntity,
    selectWorkState: SelectWorkState,
    model: CollectionDetailViewModel?,
    function: (() -> Unit)? = null
) {
    val ctx = LocalContext.current
    // Membership is read once per composition, and both click handlers below use this captured
    // value to decide whether to add or remove.
    val selected = selectWorkState.buds.contains(bud)
    // This maps a bud id to (added, count) and takes precedence over the entity's own fields
    // further down; without a model the map is empty.
    val styleList by model?.modelStates?.observeAsState(emptyMap())
        ?: remember { mutableStateOf(emptyMap<String, Pair<Boolean, Int>>()) }
    Column(
        modifier = Modifier.clickableArea {
                // In selection mode a tap toggles the card in the shared selection; otherwise it
                // opens the detail and then runs the optional callback.
                if (selectWorkState.selectionMode.value) {
                    if (selected) {
                        selectWorkState.removeBud(bud)
                    } else {
                        selectWorkState.addBud(bud)
                    }
                } else {
                    ctx.openFeatureDetail(bud, IgnoreIntentLambda)
                    function?.invoke()
                }
            }.width(166.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().height(108.dp)
        ) {
            // Box stacks its children in order, so the background drawable lies under the cropped,
            // rounded cover, and the checkbox sits on top of both.
            Image(
                painter = painterResource(com.cyrerio.uni.R.drawable.bg_feature_item_common),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth().height(108.dp),
                contentScale = ContentScale.Inside
            )
            val coverUrl = bud.coverUrl()
            GlideImage(
                model = coverUrl,
                contentDescription = "",
                modifier = Modifier.fillMaxWidth().height(108.dp).clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
            // The checkbox is shown only in selection mode, pinned to the top-end corner, and
            // toggles the selection the same way the card tap does.
            if (selectWorkState.selectionMode.value) {
                Image(
                    painter = painterResource(
                        if (selected) com.cyrerio.uni.R.drawable.icon_checked
                        else com.cyrerio.uni.R.drawable.icon_unchecked
                    ),
                    contentDescription = "",
                    modifier = Modifier.padding(4.dp)
                        .align(Alignment.TopEnd)
                        .clickableArea {
                            if (selected) {
                                selectWorkState.removeBud(bud)
                            } else {
                                selectWorkState.addBud(bud)
                            }
                        }
                )
            }
        }
        Column(
            modifier = Modifier.padding(start = 0.dp, top = 8.dp).fillMaxWidth()
        ) {
            val nameText = bud.name
            Text(
                text = nameText,
                modifier = Modifier,
                color = Color(0xFFF0F0F0),
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // Example: if styleList holds (true, 12) for this bud, the card shows the added icon
            // and the highlighted count 12 whatever bud.added says; with no entry it falls back to
            // bud.added and bud.act_num.
            val (add, actCount) = styleList[bud.id] ?: Pair(bud.added, bud.act_num)
            Row(
                modifier = Modifier.clickableArea {
                    // Tapping the row only adds: nothing happens once the bud is added or while
                    // selection mode is on.
                    if (!add && !selectWorkState.selectionMode.value) {
                        model?.addBud(bud)
                    }
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A missing profile gives an empty nickname rather than a null text.
                val nickname = bud.profile?.nickname ?: ""
                // weight with fill = false lets a long nickname shrink and ellipsize, so the icon
                // and the count stay visible.
                Text(
                    text = nickname,
                    modifier = Modifier.weight(1f, fill = false),
                    color = Color(0xFF898B91),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Image(
                    painter = painterResource(
                        if (add) com.cyrerio.uni.R.drawable.collect_added
                        else com.cyrerio.uni.R.drawable.ic_bud_add
                    ),
                    contentDescription = "",
                    modifier = Modifier.size(12.dp),
                    colorFilter = ColorFilter.tint(
                        if (add) Color(0xFFFFBE22) else Color(0xFF898B91)
                    )
                )
                Text(
                    text = actCount.formatCount(),
                    modifier = Modifier.padding(start = 3.dp),
                    color = if (add) Color(0xFFFFBE22) else Color(0xFF898B91),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

@Composable
fun WorksGrid(
    data: List<BudEntity>,
    selectWorkState: SelectWorkState,
    category: Int,
    viewModel: CollectionDetailViewModel?,
) {
    val gridState = rememberLazyGridState()
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp).fillMaxWidth().fillMaxHeight(),
        state = gridState,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // One cell per work, each built with the category so that clicks can be tagged with the
        // page they came from.
        items(data.size) { index ->
            // the item with its click tracker
            with(CollectionModelItems(data, selectWorkState, viewModel, category)) { invoke(index) }
        }
        // A single extra item follows the works, so its grid index equals data.size.
        item(span = ItemColorLambda, content = CollectLambdas.emptyItemContent)
    }
    // The key is Unit, so the effect starts once while this grid stays composed: the
    // de-duplication set and the captured data list live as long as it does. A grid that leaves
    // composition and comes back gets a fresh set, and its items can be reported again.
    LaunchedEffect(Unit) {
        val set = HashSet<Int>()
        // The visible-items list is re-read on every layout change; distinctUntilChanged drops
        // equal lists, so the collector runs only when the visible layout info actually differs.
        snapshotFlow(PageCountGetter(gridState))
            .distinctUntilChanged()
            .collect(
                ImpressionCollector(
                    set = set,
                    model = viewModel,
                    tabType = category,
                    list = data
                )
            )
    }
}


@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TabRow(
    pagerState: PagerState,
    tabs: Map<Int, List<BudEntity>>,
    viewModel: CollectionDetailViewModel? = null,
) {
    val coroutineScope = rememberCoroutineScope()
    // Each map key is looked up by id among CreateType values. Unknown ids fall back to MODEL,
    // WORLD_GAME is titled as CLOTHING and WORLD_WORLD as MODEL; the click handler and
    // ImpressionCollector repeat this mapping, so tracked tab names match the shown titles.
    CategoryTabs(
        Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 5.dp),
        pagerState,
        tabs.keys.map { tab ->
            (FeatureTabs.CreateType.values().firstOrNull { it.id == tab }
                ?: FeatureTabs.CreateType.MODEL).let {
                when (it) {
                    FeatureTabs.CreateType.WORLD_GAME -> {
                        FeatureTabs.CreateType.CLOTHING
                    }
                    FeatureTabs.CreateType.WORLD_WORLD -> {
                        FeatureTabs.CreateType.MODEL
                    }
                    else -> it
                }
            }.title
        },
    ) { page ->
        val event = TrackEvent("click")
        event.page("board_detail")
        // A null board or board_id turns into the string "null" through Kotlin's nullable
        // toString.
        event.param(
            "board_id",
            viewModel?.board?.value?.board_id.toString()
        )
        // The clicked page index is turned back into its category key through the map's insertion
        // order, the same order the pager uses.
        val tab = tabs.keys.toList()[page]
        val type = (FeatureTabs.CreateType.values().firstOrNull { it.id == tab }
            ?: FeatureTabs.CreateType.MODEL)
            .let {
                when (it) {
                    FeatureTabs.CreateType.WORLD_GAME -> {
                        FeatureTabs.CreateType.CLOTHING
                    }
                    FeatureTabs.CreateType.WORLD_WORLD -> {
                        FeatureTabs.CreateType.MODEL
                    }
                    else -> it
                }
            }
        event.param("tab", type.title)
        event.track()
        // Moving the pager needs a suspend call, so it runs in the composition's coroutine scope
        // after the click event is tracked.
        coroutineScope.launch(block = TabsContentSuspendLambda(pagerState, page))
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TabPager(
    modifier: Modifier,
    pagerState: PagerState,
    selectWorkState: SelectWorkState,
    tabs: Map<Int, List<BudEntity>>,
    viewModel: CollectionDetailViewModel?,
) {
    // Values and keys are turned into lists in the same map order, so page i gets key i's works
    // and category. The size guard draws nothing for a page index that the current map no longer
    // covers.
    HorizontalPager(
        state = pagerState,
        modifier = modifier.fillMaxWidth(),
    ) { page ->
        if (page < tabs.values.toList().size) {
            WorksGrid(
                tabs.values.toList()[page],
                selectWorkState,
                tabs.keys.toList()[page],
                viewModel
            )
        }
    }
}
