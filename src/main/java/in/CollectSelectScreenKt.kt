/*
 * Builds a two-tab selection screen bound to a SelectCollectionViewModel: a top bar whose back
 * button finishes the hosting Activity, a scrollable row of tab labels with counts, a two-page
 * pager, and a bottom bar with the selected count and a confirm button. Each LiveData from the
 * model is observed as Compose state, and when the model is null a remembered local state with the
 * same default takes its place, so the screen still composes. The tab labels and the pager share
 * one PagerState, so tapping label i scrolls to page i and swiping changes which label is
 * highlighted. One remembered CollectState is passed to the pager content and to the confirm
 * action, and the bottom bar reads its budCount.
 */
package `in`

import android.app.Activity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import com.cyrerio.core.view.list.PageListState
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.collection.viewmodels.SelectCollectionViewModel
import kotlinx.coroutines.launch
import app.ui4.clickable as clickAction
import app.ui5.ThemeColors
import app.compose.CollectState
import app.compose.BudPager
import app.compose.CollectBudsAction

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun CollectSelectScreen(model: SelectCollectionViewModel? = null) {
    // The same behavior object feeds the Scaffold's nestedScroll connection and the TopAppBar, so
    // scroll events in the content reach the bar.
    val scrollState = TopAppBarDefaults.pinnedScrollBehavior()
    // Used both to finish the screen, where the safe cast makes the back button do nothing if the
    // context is not an Activity, and to build CollectBudsAction.
    val context = LocalContext.current
    // Until the LiveData emits, the state holds the initial empty PageListState; the elvis branch
    // only runs when model is null.
    val userBudList = model?.budList?.observeAsState(initial = PageListState())
        ?: remember {
            mutableStateOf(PageListState())
        }
    // Reads 0 until publishedModelNum emits, so the first tab label starts with a count of 0.
    val userBudCount = model?.publishedModelNum?.observeAsState(initial = 0)
        ?: remember {
            mutableStateOf(0)
        }
    val modelBudList = model?.modelList?.observeAsState(initial = PageListState())
        ?: remember {
            mutableStateOf(PageListState())
        }
    val modelBudCount = model?.modelAddedCount?.observeAsState(initial = 0)
        ?: remember {
            mutableStateOf(0)
        }
    // Owned by this composable and shared by reference with BudPager and CollectBudsAction, so
    // changes made there show up in the bottom count text.
    val collectState = remember {
        mutableStateOf(CollectState())
    }
    // The page count of 2 must match the two labels built below; label index i is used directly as
    // the target page.
    val pagerState = rememberPagerState(
        pageCount = { 2 }
    )
    val coroutineScope = rememberCoroutineScope()
    Scaffold(
        modifier = Modifier
            .nestedScroll(connection = scrollState.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(id = R.string.collect_title)
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { (context as? Activity)?.finish() }) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                    titleContentColor = Color(0xFFF0F0F0)
                ),
                scrollBehavior = scrollState
            )
        },
        containerColor = Color(0xFF121213),
        contentColor = Color.Transparent
    ) {
        // Applies the Scaffold's inner padding so the content starts below the top bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxSize()
                .padding(paddingValues = it)
        ) {
            // Horizontal scrolling keeps the labels reachable when their formatted text is wider
            // than the screen.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Start
            ) {
                // Label 0 shows userBudCount and label 1 shows modelBudCount, matching pager pages
                // 0 and 1.
                listOf(
                    stringResource(
                        id = R.string.collect_created,
                        userBudCount.value
                    ),
                    "${stringResource(id = R.string.models)} \u00b7 ${modelBudCount.value}"
                ).forEachIndexed { i, text ->
                    val isSelected = pagerState.currentPage == i
                    // The order of modifiers matters: background and clickAction come before the
                    // inner padding, so the rounded highlight and the tap area both include the 16
                    // by 6 dp padding.
                    Text(
                        text = text,
                        modifier = Modifier
                            .padding(start = 0.dp)
                            .background(
                                color = if (isSelected) Color(0xFF242527) else Color.Transparent,
                                shape = RoundedCornerShape(15.dp)
                            )
                            .clickAction {
                                kotlin.run {
                                    // scrollToPage suspends, so it runs in the remembered scope;
                                    // it jumps to page i with offset 0 and does not animate.
                                    coroutineScope.launch {
                                        pagerState.scrollToPage(
                                            page = i,
                                            pageOffsetFraction = 0f
                                        )
                                    }
                                }
                            }
                            .padding(
                                start = 16.dp,
                                top = 6.dp,
                                end = 16.dp,
                                bottom = 6.dp
                            ),
                        color = if (isSelected) Color(0xFFF0F0F0) else Color(0xFF898B91),
                        fontSize = 15.sp
                    )
                }
            }
            HorizontalDivider(color = Color(0xFF242527))
            // weight(1f) gives the pager all height left after the tab row and divider and the
            // fixed 60 dp bottom row.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .weight(1f)
            ) { pageIndex ->
                with(BudPager(userBudList, modelBudList, collectState, model)) {
                    // A new BudPager holding both list states, the shared collectState and the
                    // model is built each time the page composes, then invoked with the page
                    // index.
                    invoke(pageIndex)
                }
            }
            Row(
                modifier = Modifier
                    .height(60.dp)
                    .padding(start = 16.dp, end = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The count in string form is used only to locate where it appears in the
                // formatted sentence.
                val budCount = collectState.value.budCount.toString()
                val text = stringResource(
                    id = R.string.collect_choose_format_works, collectState.value.budCount
                )
                // For a budCount of 12, the span runs from the first index of "12" in the
                // formatted text to that index plus 2; only the first match is styled.
                Text(
                    text = buildAnnotatedString {
                        append(text)
                        // Highlight the selected count inside the sentence
                        addStyle(
                            style = SpanStyle(
                                color = ThemeColors.primaryColor
                            ), start = text.indexOf(budCount), end = text.indexOf(budCount)
                                    + budCount.length
                        )
                    },
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF898B91)
                )
                // weight(1f) on the count text pushes this button to the end of the row; the tap
                // is handled by a CollectBudsAction built from the context, the model and the
                // shared collectState.
                Text(
                    text = stringResource(id = R.string.collect_confirm_to_add),
                    modifier = Modifier
                        .background(
                            color = Color(0xFFFFBE22),
                            shape = RoundedCornerShape(26.dp)
                        )
                        .clickAction(CollectBudsAction(context, model, collectState))
                        .padding(
                            start = 16.dp,
                            top = 11.dp,
                            end = 16.dp,
                            bottom = 11.dp
                        ),
                    color = Color(0xFF121213),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    // Runs once per entry into composition because the key is Unit. It calls getUserFeature(false) and then
    // getUserModelList(false) on the model, the same calls CollectCheckedListener makes with a negated flag. The
    // shown code does not reveal what they load.
    LaunchedEffect(key1 = Unit) {
        model?.getUserFeature(false)
        model?.getUserModelList(false)
    }
}
