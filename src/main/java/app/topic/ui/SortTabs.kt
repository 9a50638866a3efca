/*
 * Draws a padded row of two text chips labelled from string resources, keeping the chosen index in
 * local remembered state. A tap passes the chip's key to onChange, then updates that state, which
 * restyles the chips on recomposition. The caller cannot set the selection, which starts on the
 * first chip whenever this composable enters composition.
 */
package app.topic.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cyrerio.uni.R
import app.ui4.clickable as onClick

@Composable
fun SortTabs(onChange: (String) -> Unit) {
    // remember keeps the index only across recompositions, so it resets to 0 once the composable
    // leaves composition.
    var tab by remember { mutableStateOf(0) }
    val tabs = arrayOf(stringResource(R.string.tab_sort_hot), stringResource(R.string.tab_sort_new))
    Row(Modifier.padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 6.dp)) {
        for (i in tabs.indices) {
            val sel = tab == i
            // onChange fires on every tap, even on the chip already selected, and before tab
            // changes; index 0 maps to "hot", any other index to "new".
            Text(
                tabs[i], color = Color(if (sel) 0xFFFFBE22L else 0xFFAFB1B4L),
                modifier = Modifier.onClick { onChange(if (i == 0) "hot" else "new"); tab = i }
                    .padding(start = if (i > 0) 8.dp else 0.dp)
                    .border(0.5.dp, if (sel) Color(0xCCFFBE22L) else Color.Transparent, RoundedCornerShape(14.dp))
                    .background(if (sel) Color.Transparent else Color(0xFF242527L), RoundedCornerShape(14.dp))
                    .padding(horizontal = 12.dp, vertical = 5.dp)
            )
        }
    }
}
