/*
 * Back button for the collection detail screen, drawn with the back icon and padded 16 dp from the
 * start, with no click ripple. Each press checks the shared selection-mode state before deciding
 * what to do.
 */
package app.collection.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel
import app.compose.CollectState
import app.bud.util.ChatUiUtils
import app.ui4.clickable as noRippleClickable

@Composable
fun CollectionDetailContent(s: CollectState, vm: CollectionDetailViewModel?, context: Context) {
    // A null selection-mode value counts as not selecting, so the press goes back.
    fun back() {
        // 多选模式下回退键先退出多选，否则关闭页面
        if (s.selectionMode.value == true) {
            // With a null view model, a press in selection mode does nothing.
            vm?.boardModels?.selectionMode?.value = false
        } else {
            // If no activity can be found from the context, the press is ignored.
            ChatUiUtils.findActivity(context)?.onBackPressed()
        }
    }
    Box(modifier = Modifier
        .padding(start = 16.dp)
        .noRippleClickable { back() }) {
        Image(
            painterResource(R.drawable.new_back_icon),
            contentDescription = ""
        )
    }
}
