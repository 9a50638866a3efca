/*
 * Draws one item of a horizontal list as a clickable column: the item's text, coloured by whether
 * its index matches the shared selection, and a small indicator bar under the selected item. The
 * column's modifier carries the start padding and a click action that passes the item's index to
 * onItemClick; selection is only read here, never written.
 */
package ui.testmode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.MutableIntState
import app.ui4.ClickModifier
import app.ui5.ThemeColors

class ListItemContent(
    val items: List<String>,
    val selection: MutableIntState?,
    val onItemClick: (index: Int) -> Unit,
) {

    @Composable
    fun itemContent(scope: LazyItemScope, index: Int) {
        // Highlighted when it is the current item, and always in inspection mode
        val selected = selection?.intValue == index || LocalInspectionMode.current
        // Throws if index is outside items; TestModeList only passes indices from 0 to list.size -
        // 1.
        val s = items[index]
        val baseModifier = Modifier
        // Leaves no gap before the first item: index 0 gets 0.dp of start padding, index 3 gets
        // 24.dp.
        val paddedModifier =
            baseModifier.padding(start = if (index > 0) 24.dp else 0.dp)
        // Keyed on the callback and the index, so the same action object is reused across
        // recompositions until either of them changes.
        val onClick = remember(onItemClick, index) {
            IndexCallbackAction(
                index,
                onItemClick
            )
        }
        val clickableModifier = ClickModifier.clickable(
            paddedModifier,
            onClick
        )
        Column(modifier = clickableModifier) {
            Text(
                modifier = baseModifier,
                text = s,
                color = if (selected) {
                    ThemeColors.primaryColor
                } else {
                    // Unselected text colour.
                    Color(4287204241L)
                },
                fontSize = 18.sp
            )
            if (selected) {
                // Builds a 16 by 3 dp bar that sits 4 dp under the text and is centred in the
                // column.
                val indicatorModifier = baseModifier
                    .padding(top = 4.dp)
                    .width(16.dp)
                    .height(3.dp)
                Box(
                    modifier = indicatorModifier
                        .align(Alignment.CenterHorizontally)
                        .background(
                            Color(4293980400L),
                            RoundedCornerShape(2.dp)
                        )
                )
            }
        }
    }
}
