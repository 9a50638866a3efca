/*
 * Shows the strings in list as a horizontal lazy row, each drawn by one shared ListItemContent
 * whose click actions pass their index to onIndexChanged; selection is only read, so the caller
 * must update it.
 */
package ui.testmode

import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.runtime.MutableIntState

@Composable
fun TestModeList(
    modifier: Modifier = Modifier,
    selection: MutableIntState? = null,
    list: List<String> = listOf("test", "All"),
    onIndexChanged: (index: Int) -> Unit = NoOpIntAction,
) {
    LazyRow(
        modifier = modifier
    ) {
        val itemContent = ListItemContent(list, selection, onIndexChanged)
        items(list.size) { index ->
            itemContent.itemContent(this, index)
        }
    }
}
