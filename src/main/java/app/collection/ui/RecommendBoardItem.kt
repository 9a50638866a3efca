/*
 * Draws a 60dp tile for a board with its cover and its name. It uses the same layout as the tiles
 * of the add-to-board row, but without the lock badge. Tapping it runs an OpenCollectDetailAction
 * for this board instead of adding anything.
 */
package app.collection.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui4.clickable
import app.ui5.ThemeColors
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.cyrerio.uni.business.timeline.collection.CollectBoard

/**
 * A board of another collector that also holds the work (the sheet's "also collected in" row):
 * its cover and name; a click opens the board (OpenCollectDetailAction).
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun RecommendBoardItem(board: CollectBoard, context: Context) {
    // A new action object is created on each recomposition, carrying the current context and
    // board.
    Column(
        modifier = Modifier
            .width(60.dp)
            .clickable(onClick = OpenCollectDetailAction(context, board)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The cover comes from the board's first model, or an empty string when it has none. The
        // same grey is used for the background, the loading placeholder and the failure
        // placeholder, so an absent or failed cover looks like a loading one.
        GlideImage(
            model = board.models.firstOrNull()?.coverUrl() ?: "",
            contentDescription = "",
            modifier = Modifier
                .background(Color(0xFF707277), RoundedCornerShape(8.dp))
                .size(50.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop,
            loading = placeholder(ColorPainter(Color(0xFF707277))),
            failure = placeholder(ColorPainter(Color(0xFF707277)))
        )
        // Names longer than two lines within the 60dp width end in an ellipsis.
        Text(
            text = board.name,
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
