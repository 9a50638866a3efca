/*
 * Renders an album detail header: a bold album name, an owner row for viewers who are not the
 * owner, works and collects counts, an optional album ID with a copy button, and a closing
 * divider. The album data is LiveData observed as Compose state, so each new AlbumData value
 * recomposes the whole column. Without a view model, it shows an empty AlbumData.
 */
package album.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.bud.util.hasAuthority
import androidx.compose.ui.unit.sp
import app.ui2.ColorFactory
import app.ui5.ThemeColors
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.album.AlbumData
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel
import clipboard.ClipboardUtil
import app.ui4.clickable as onClick

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun AlbumHeader(viewModel: AlbumDetailViewModel? = null) {
    // When the view model or its boardData is null, a remembered state holding an empty AlbumData
    // stands in, so the header still renders. Otherwise the state starts as an empty AlbumData
    // until the LiveData emits its first value.
    val boardData by viewModel?.boardData?.observeAsState(
        AlbumData()
    ) ?: remember {
        mutableStateOf(AlbumData())
    }
    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, top = 8.dp)
            .fillMaxWidth(),
    ) {
        Text(
            text = boardData.name,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            color = ThemeColors.primaryColor
        )
        // The owner row appears only when a view model exists and isOwner() is false, so the
        // null-view-model case never shows it.
        if (viewModel != null && !viewModel.isOwner()) {
            Row(
                Modifier.padding(top = 10.dp, bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 20dp avatar is cropped to fill its box, then clipped to a circle.
                GlideImage(
                    boardData.owner_profile.avatarUrl(),
                    contentDescription = "",
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
                // A null nickname shows as an empty string. weight(1f) with maxLines 1 and an
                // ellipsis keeps a long nickname inside the row's remaining width.
                Text(
                    text = if ((boardData.owner_profile.nickname != null)) boardData.owner_profile.nickname!! else "",
                    color = ColorFactory.fromLong(0xFFAFB0B4),
                    fontSize = 14.sp,
                    modifier = Modifier.padding(start = 8.dp).weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        Row(
            modifier = Modifier.padding(top = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each count follows its localized label after a middle dot, e.g. a work_num of 12
            // reads as the works label, " · ", then 12.
            Text(
                text = stringResource(id = R.string.works) + " · " + boardData.work_num,
                color = ColorFactory.fromLong(0xFF898B91),
                fontSize = 14.sp
            )
            Text(
                text = stringResource(id = R.string.collect_collects) + " · " + boardData.collects_num,
                color = ColorFactory.fromLong(0xFF898B91),
                fontSize = 14.sp,
                modifier = Modifier.padding(start = 12.dp)
            )
            // This weighted spacer takes the free width, which pushes the ID label and copy icon
            // to the right end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // The ID and copy icon need both a view model and a true hasAuthority(4) on the
            // logged-in user's info.
            if (viewModel != null && LoginModel.userInfo.hasAuthority(4)) {
                Text(
                    text = "ID: ${boardData.album_id}",
                    color = ColorFactory.fromLong(0xFF898B91),
                    fontSize = 12.sp
                )

                Image(painterResource(id = R.drawable.ic_copy),
                    "",
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .width(12.dp)
                        .onClick {
                            // The clipboard gets album_id as plain digits, without the "ID: "
                            // prefix shown in the label.
                            ClipboardUtil.copy(boardData.album_id.toString())
                        },
                    contentScale = ContentScale.Inside
                )
            }
        }

        // The divider sits 12dp below the counts row and spans the full width.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            color = ColorFactory.fromLong(0xFF242527)
        )
    }
}
