/*
 * Shows the album name from the sort view model as one bold 18sp line. Overflow is cut with an
 * ellipsis.
 */
package album.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumSortViewModel

@Composable
fun AlbumTitleText(
    viewModel: AlbumSortViewModel?,
) {
    // A null view model or null album data shows empty text.
    val title = viewModel?.albumData?.name ?: ""
    Text(
        text = title,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
