/*
 * Renders the header of a collection board: its name, an optional owner row, counts of works and
 * collects, a lock for private boards, and for some users the board ID with a copy button, above a
 * divider. Board data comes from the view model's board LiveData, observed as Compose state, so
 * each new value recomposes the header. With no model, a locally remembered board is shown, and
 * both the owner row and the ID are hidden.
 */
package album.ui3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel
import clipboard.ClipboardUtil
import androidx.compose.ui.unit.sp
import router.buildUri
import app.bud.util.hasAuthority
import app.ui4.clickable
import app.ui5.ThemeColors

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CollectionDetail(model: CollectionDetailViewModel? = null) {
    // The empty CollectBoard is the initial state until the LiveData emits. When the model is
    // null, the elvis branch supplies a remembered board, so board is never null.
    val board = model?.board?.observeAsState(
        CollectBoard()
    )
        ?: remember {
            mutableStateOf(
                CollectBoard("123131231")
            )
        }
    // This is true only when a model exists and isOwner() returns false, so owners never see their
    // own profile row.
    val show = model != null && !model.isOwner()
    Column(
        Modifier.padding(
            start = 16.dp,
            top = 8.dp,
            end = 16.dp
        ).fillMaxWidth()
    ) {
        Text(
            text = board.value.name,
            fontSize = 20.sp,
            color = ThemeColors.primaryColor,
            fontWeight = FontWeight.Bold
        )
        if (show) {
            val prof = board.value.owner_profile
            Row(
                Modifier
                    .padding(top = 10.dp, bottom = 10.dp)
                    .clickable {
                        // This reads board.value at click time, so it passes the owner profile of
                        // the latest emitted board rather than the one from the first composition.
                        buildUri("/user/detail").putExtra("data", board.value.owner_profile)
                            .start(null, null)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                GlideImage(
                    model = prof.avatarUrl(),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
                // weight(1f) confines the nickname to the width left after the avatar, and a long
                // name is cut with an ellipsis on a single line. A null nickname shows as empty
                // text.
                Text(
                    prof.nickname ?: "",
                    modifier = Modifier.padding(start = 8.dp).weight(1f),
                    fontSize = 14.sp,
                    color = Color(0xFFAFB0B4),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        Row(Modifier.padding(top = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            // The works count is the size of the board's models list, while the collects count
            // comes from the separate collects_num field.
            Text(
                stringResource(id = R.string.works) + " · " + board.value.models.size,
                fontSize = 14.sp,
                color = Color(0xFF898B91)
            )
            Text(
                stringResource(id = R.string.collect_collects) + " · " + board.value.collects_num,
                fontSize = 14.sp,
                color = Color(0xFF898B91),
                modifier = Modifier.padding(start = 12.dp)
            )
            // The lock icon appears only when private is exactly 1. Any other value shows no icon.
            if (board.value.private == 1) {
                Image(
                    painterResource(id = R.drawable.collect_lock_icon),
                    "",
                    modifier = Modifier.padding(start = 12.dp)
                )
            }

            // The weighted spacer pushes the ID and copy icon to the row's end edge.
            Spacer(modifier = Modifier.weight(1f))

            // The ID shows only when a real model is present and the logged-in user passes
            // hasAuthority(4).
            if (null != model && LoginModel.userInfo.hasAuthority(4)) {
                Text(
                    "ID: ${board.value.board_id}",
                    modifier = Modifier,
                    fontSize = 12.sp,
                    color = Color(0xFF898B91)
                )
                Image(
                    painterResource(id = R.drawable.ic_copy), "",
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(12.dp)
                        .clickable {
                            // This copies the current board_id as a string to the clipboard each
                            // time the icon is tapped.
                            ClipboardUtil.copy(board.value.board_id.toString())
                        },
                    contentScale = ContentScale.Inside
                )
            }
        }
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 12.dp, end = 0.dp),
            color = Color(0xFF242527)
        )
    }
}
