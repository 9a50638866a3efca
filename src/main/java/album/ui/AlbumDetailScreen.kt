/*
 * Builds the album detail page as a dark Scaffold with three parts: a top bar holding navigation
 * and album actions, a collapsing header above the album content, and a bottom bar. The bottom bar
 * appears only in selection mode, shows how many items are chosen and offers a remove button. The
 * view model is optional. Without it, the screen uses a new CollectState and a default AlbumData,
 * so it still composes. On first composition it asks the view model to load details for the
 * current album id.
 */
package album.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.album.AlbumData
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel
import app.compose.CollectState
import app.ui4.clickable as onClick
import app.ui5.ThemeColors
import album.ui3.CollapsingHeader

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlbumDetailScreen(
    model: AlbumDetailViewModel? = null,
) {
    val context = LocalContext.current
    // Selection mode and the chosen count come from the view model's dataSource when a model is
    // present.
    val selectionState = model?.dataSource ?: CollectState()
    // Both branches yield a State<AlbumData>, so AlbumTopBarActions gets the same type whether it
    // observes the live boardData, which starts at AlbumData(), or a remembered default.
    val albumState = model?.boardData?.observeAsState(AlbumData())
        ?: remember { mutableStateOf(AlbumData()) }
    // A pinned scroll behavior keeps the top bar in place while content scrolls beneath it.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    // The nested scroll modifier links content scrolling to the top bar. The navigation slot calls
    // the lambda returned by BoardTopBarContent immediately, and the title slot is left empty.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            CenterAlignedTopAppBar(
                navigationIcon = { BoardTopBarContent(selectionState, model, context)() },
                title = { },
                actions = { AlbumTopBarActions(selectionState, model, albumState, context) },
                scrollBehavior = scrollBehavior,
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = Color(0xFF121213),
                    titleContentColor = Color(0xFFF0F0F0),
                ),
            )
        },
        containerColor = Color(0xFF121213),
        contentColor = Color.White,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxWidth()
                .fillMaxHeight(),
        ) {
            // Weight 1f lets the header and content take all remaining height, which leaves room
            // for the fixed 60dp selection bar below.
            CollapsingHeader(
                modifier = Modifier.weight(1f),
                header = { AlbumCollapsingHeader(model) },
                content = { album.ui2.AlbumDetailScreen(Modifier, model) },
            )
            // Reading selectionMode here decides whether the divider and the bottom bar are drawn
            // at all.
            if (selectionState.selectionMode.value) {
                Divider(color = Color(0xFF242527))
                Row(
                    modifier = Modifier
                        .height(60.dp)
                        .padding(start = 16.dp, end = 16.dp)
                        .background(Color(0xFF121213)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The count as plain text is used to find where the number sits inside the
                    // formatted sentence.
                    val countText = selectionState.budCount.toString()
                    val bottomText = stringResource(
                        R.string.collect_choose_format_works,
                        selectionState.budCount,
                    )
                    // Highlight the selected count inside the formatted text
                    val highlightedText = buildAnnotatedString {
                        append(bottomText)
                        // For a formatted text such as "Chosen 12 works", countText "12" gives
                        // start 7 and end 9, so only those two characters take the primary color.
                        val start = bottomText.indexOf(countText)
                        addStyle(SpanStyle(color = ThemeColors.primaryColor), start, countText.length + start)
                    }
                    Text(
                        text = highlightedText,
                        modifier = Modifier.weight(1f),
                        color = Color(0xFF898B91),
                    )
                    // Tapping the outlined remove button runs an AlbumDataLoader built from the
                    // context, the model and the current selection state.
                    Text(
                        text = stringResource(R.string.collect_remove_out),
                        modifier = Modifier
                            .border(0.5.dp, Color(0xFFFFBE22), RoundedCornerShape(20.dp))
                            .padding(16.dp, 11.dp, 16.dp, 11.dp)
                            .onClick(AlbumDataLoader(context, model, selectionState)),
                        color = Color(0xFFFFBE22),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }

    // Keying on Unit runs this once when the screen enters composition. It reads album_id from
    // whatever boardData holds at that moment. A null id becomes the text "null" through toString.
    LaunchedEffect(Unit) {
        if (model != null) {
            val id = model.boardData.value?.album_id
            model.getDetail(id.toString())
        }
    }
}
