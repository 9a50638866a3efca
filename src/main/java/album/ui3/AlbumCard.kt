/*
 * Renders a tappable album row: a stacked cover on the left, then the album name, the owner's
 * avatar and nickname, and the work and collect counts. Tapping the row first sends a "click"
 * tracking event built from the album fields, then routes to "/album/detail" with the whole
 * AlbumData and a "collects" source. Null names and nicknames show as empty text, and a missing
 * first bud or avatar gives Glide a null model.
 */
package album.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.album.AlbumData
import analytics.TrackEvent
import router.buildUri
import app.ui5.ThemeColors.primaryColor
import app.ui4.ClickModifier.clickable

/**
 * <pre>
 *     desc  : 合集card
 * </pre>
 */

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun AlbumCard(
    data: AlbumData = AlbumData(),
    width: Int = 0,
    isFromMe: Boolean = false
) {
    // The context is read here during composition because the onClick lambda below is not
    // composable and cannot read LocalContext itself.
    val ctx = LocalContext.current

    // The dark background is drawn in a 12dp rounded shape but the content is not clipped to it,
    // so the child paddings keep the cover inside the corners.
    Row(
        modifier = clickable(
            Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, end = 0.dp)
                .background(
                    Color(0xFF191A1B),
                    RoundedCornerShape(12.dp)
                ),
            onClick = {
                TrackEvent("click").apply {
                    // The page name records whether the card was tapped on the user's own page
                    // ("me") or on another profile ("profile").
                    this.pageName = if (isFromMe) {
                        "me"
                    } else {
                        "profile"
                    }
                    this.putString(
                        "tab",
                        "collects"
                    )
                    this.pageElement = "album_click"
                    this.putString("area", LoginModel.region)
                    this.putString("album_name", data.name)
                    this.putLong(data.album_id, "album_id")
                }.track()
                buildUri("/album/detail")
                    .putExtra("data", data)
                    .putExtra("source", "collects")
                    .start(ctx, null)
            }
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        /****  buds 封面（叠放的两层底板 + 第一个bud封面）  ****/
        Box {
            // Box children draw in order, so this plate is the bottom layer. Start padding sits
            // outside the size, so it is 86dp wide. Centred in the 98dp box set by the padded
            // cover, it spans 36–92dp against the cover's 14–84dp and shows an 8dp edge to the
            // right.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(start = 30.dp)
                    .size(56.dp)
                    .background(Color(0xFF242527), RoundedCornerShape(8.dp))
            )
            // Middle layer: 15dp plus 63dp is 78dp, centred at offset 10dp, so it spans 25–88dp
            // and shows a 4dp edge between the cover and the bottom plate.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(start = 15.dp)
                    .size(63.dp)
                    .background(Color(0xFF3A3B3F), RoundedCornerShape(8.dp))
            )
            // Only the first bud's cover is shown. The same grey painter is used while loading and
            // on failure, so the slot is never blank.
            GlideImage(
                model = data.buds.firstOrNull()
                    ?.coverUrl(),
                contentDescription = "",
                modifier = Modifier
                    .padding(14.dp)
                    .size(70.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFF1D1A1F)),
                contentScale = ContentScale.Crop,
                failure = placeholder(ColorPainter(Color(0xFF707277))),
                loading = placeholder(ColorPainter(Color(0xFF707277)))
            )
        }

        // Weight 1 gives the text column all width left after the cover box, so a long name wraps
        // and then ellipsizes after two lines instead of pushing the row wider.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = data.name ?: "",
                color = primaryColor,
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            /******  user start ********/
            Row(
                modifier = Modifier.padding(top = 8.5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Unlike the cover, the avatar has no placeholder, so the 14dp circle shows
                // nothing until the image loads.
                GlideImage(
                    model = data.owner_profile?.avatarUrl(),
                    contentDescription = "",
                    modifier = Modifier
                        .size(14.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = data.owner_profile?.nickname ?: "",
                    color = primaryColor,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            /******  user end ********/

            /******  info 2个 start ********/
            Row(
                modifier = Modifier.padding(top = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The localized label and the raw count are joined with a middle dot, so the
                // number is not locale-formatted.
                Text(
                    text = stringResource(
                        id = R.string.works
                    ) + " · " + data.work_num,
                    color = Color(0xFF898B91),
                    fontSize = 12.sp
                )

                // The 12dp start padding is the only gap between the two counts in this row.
                Text(
                    text = stringResource(
                        id = R.string.collect_collects
                    ) + " · " + data.collects_num,
                    modifier = Modifier.padding(start = 12.dp),
                    color = Color(0xFF898B91),
                    fontSize = 12.sp
                )
            }
            /******  info 2个 end ********/
        }
    }//end of row
}
