/*
 * Builds the collection detail screen: a dark Scaffold whose pinned top bar holds the collection
 * detail content as its navigation icon and CollectDetailTopBar as its actions, above a body and
 * an optional selection bar. When a CollectionDetailViewModel is given, its boardModels drive the
 * selection UI and its board LiveData drives the top bar. Without one, local defaults let the
 * screen render in previews. The bottom bar shows how many works are selected along with a remove
 * button, and a one-time effect asks the view model to load the board detail.
 */
package app.collection.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel
import app.ui4.clickable as clickAction
import app.compose.CollectState
import theme.AccentColor
import widgets.HeaderWithContent
import album.ui3.CollectionDetail

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollectDetailScreen(
    collectionDetailViewModel: CollectionDetailViewModel? = null
) {
    // Pinned behavior keeps the bar in place; the nested scroll modifier below feeds the content's
    // scroll events into this same instance, so both must share it.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    val context: Context

    context = LocalContext.current
    // Without a view model a fresh default CollectState is used, so the selection UI still has
    // state to read.
    val collectState = collectionDetailViewModel?.boardModels ?: CollectState()
    // Either way board is a State<CollectBoard>: either observed LiveData that starts from an
    // empty CollectBoard until the first value arrives, or a remembered empty board that survives
    // recomposition.
    val board =
        collectionDetailViewModel?.board?.observeAsState(CollectBoard())
            ?: remember { mutableStateOf(CollectBoard()) }
    val nestedScrollModifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection)
    Scaffold(
        modifier = nestedScrollModifier,
        topBar = {
            CenterAlignedTopAppBar(
                title = {},
                navigationIcon = {
                    CollectionDetailContent(collectState, collectionDetailViewModel, context)
                },
                actions = {
                    CollectDetailTopBar(
                        collectState,
                        collectionDetailViewModel,
                        board,
                        context
                    )(this)
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = Color(0xFF121213),
                    titleContentColor = Color(0xFFF0F0F0)
                ),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = Color(0xFF121213),
        contentColor = Color.White,
        content = { paddingValues: PaddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxWidth()
                    .fillMaxHeight()
            ) {
                // weight(1f) gives this block all the height left after the bottom bar, which
                // keeps the bar at the bottom of the column.
                HeaderWithContent(
                    Modifier.weight(1f),
                    { CollectionDetail(collectionDetailViewModel) },
                    { CollectionDetailContent2(collectionDetailViewModel)() }
                )
                // Bottom bar for the selected works, also rendered in previews
                if (collectState.selectionMode.value || LocalInspectionMode.current) {
                    Divider(color = Color(0xFF242527))
                    Row(
                        modifier = Modifier
                            .height(60.dp)
                            .background(Color(0xFF121213))
                            .padding(start = 16.dp, end = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val annotatedText = buildAnnotatedString {
                            // Example: with budCount 3 the count string is "3", and the highlight
                            // covers the first "3" found in the formatted text; indexOf takes the
                            // first match, so the same digits appearing earlier in the text would
                            // be styled instead.
                            val count = collectState.budCount.toString()
                            val text = stringResource(
                                R.string.collect_choose_format_works,
                                collectState.budCount
                            )
                            append(text)
                            // Highlight the count inside the formatted text
                            val start = text.indexOf(count)
                            // The end offset is exclusive, so a two-digit count starting at index
                            // 5 styles indices 5 and 6.
                            addStyle(SpanStyle(color = AccentColor), start, count.length + start)
                        }
                        Text(
                            annotatedText,
                            modifier = Modifier.weight(1f),
                            color = Color(0xFF898B91)
                        )
                        // On click the remove button hands the context, selection state and view
                        // model to CollectionDetailRefresh; it exists only inside this selection
                        // bar.
                        Text(
                            stringResource(R.string.collect_remove_out),
                            modifier = Modifier
                                .border(0.5.dp, Color(0xFFFFBE22), RoundedCornerShape(20.dp))
                                .padding(start = 16.dp, top = 11.dp, end = 16.dp, bottom = 11.dp)
                                .clickAction(
                                    CollectionDetailRefresh(context, collectState, collectionDetailViewModel)
                                ),
                            color = Color(0xFFFFBE22),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    )
    // Keyed on Unit, so it runs once when the screen enters composition and not on recomposition;
    // a later board change does not trigger another fetch here. Previews pass no view model and
    // skip it.
    LaunchedEffect(key1 = Unit) {
        if (collectionDetailViewModel != null) {
            // Reads the LiveData's current value directly rather than the observed state, so it
            // sees whatever board the view model holds at launch.
            val currentBoard = collectionDetailViewModel.board.value
            // A null board or board_id turns into the string "null" here, which is passed to
            // getDetail as is.
            collectionDetailViewModel.getDetail(currentBoard?.board_id.toString())
        }
    }
}
