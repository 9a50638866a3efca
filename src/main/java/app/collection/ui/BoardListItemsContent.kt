/*
 * Draws one existing board in the lazy row of boards: a 60dp column with the board's cover, a lock
 * badge for private boards, and its name. The board is looked up by index in an observed list.
 * Tapping the tile runs an AddToBoardAction for that board, so this row adds the current model to
 * the chosen board.
 */
package app.collection.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui4.clickable
import app.ui5.ThemeColors
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import app.collection.CollectSuccessViewModel

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun LazyItemScope.BoardListItemsContent(
    index: Int,
    boards: State<List<CollectBoard>>,
    viewModel: CollectSuccessViewModel?,
    context: Context
) {
    // Reading boards.value here ties this item to the State, so it recomposes when the list
    // changes. The index must stay within the list's bounds, or the lookup throws.
    val item = boards.value[index]
    Column(
        modifier = Modifier
            .width(60.dp)
            .clickable(onClick = AddToBoardAction(viewModel, context, item)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box {
            // The cover is the first model's cover URL, and a board with no models falls back to
            // an empty string. The grey background beneath the image keeps the tile filled when
            // nothing loads.
            val cover = item.models.firstOrNull()?.coverUrl() ?: ""
            GlideImage(
                model = cover,
                contentDescription = "",
                modifier = Modifier
                    .background(Color(0xFF707277), RoundedCornerShape(8.dp))
                    .size(50.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
                loading = placeholder(ColorPainter(Color(0xFF707277))),
                failure = placeholder(ColorPainter(Color(0xFF707277)))
            )
            // The lock badge is layered on the cover's top-end corner only when private equals 1;
            // any other value shows no badge.
            if (item.private ==1){
                Image(
                    painter = painterResource(id = R.drawable.collect_lock_small),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.TopEnd)
                )
            }
        }
        Text(
            text = item.name,
            color = ThemeColors.primaryColor,
            modifier = Modifier
                .padding(top = 8.dp)
                .width(60.dp),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
