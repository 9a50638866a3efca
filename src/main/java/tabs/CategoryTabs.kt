package tabs

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui4.clickable

/**
 * A scrollable row of pill tabs over a pager: tab i stands for page i, the current page's tab is
 * filled. A tap only reports the index; the caller moves the pager.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CategoryTabs(
    modifier: Modifier,
    pagerState: PagerState,
    titles: List<String>,
    onClick: (Int) -> Unit
) = CategoryTabs(modifier, pagerState.currentPage, titles, onClick)

/** The same pill row for a plain selected index: the tab at [selectedIndex] is filled. */
@Composable
fun CategoryTabs(
    modifier: Modifier,
    selectedIndex: Int,
    titles: List<String>,
    onClick: (Int) -> Unit
) {
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        titles.forEachIndexed { i, title ->
            val selected = selectedIndex == i
            Text(
                text = title,
                modifier = Modifier
                    .background(
                        color = if (selected) Color(0xFF242527) else Color.Transparent,
                        shape = RoundedCornerShape(15.dp)
                    )
                    .clickable { onClick(i) }
                    .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 6.dp),
                color = if (selected) Color(0xFFF0F0F0) else Color(0xFF898B91),
                fontSize = 15.sp
            )
        }
    }
}
