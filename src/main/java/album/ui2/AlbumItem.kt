/*
 * Draws one album tile in Compose: a background drawable under a Glide-loaded cover, then the
 * album name, the profile nickname and a formatted count. Selection lives in the shared
 * CollectState. While its selectionMode is on, tapping the tile or the corner checkbox adds the
 * BudEntity to its buds or removes it. Otherwise the tap goes to onClick.
 */
package album.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel
import app.bud.util.formatCount
import app.compose.CollectState
import app.ui4.clickable as clickAction

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun AlbumItem(
    budEntity: BudEntity = BudEntity(),
    collectState: CollectState = CollectState(),
    model: AlbumDetailViewModel? = null,
    onClick: (() -> Unit)? = null,
) {

    val context = LocalContext.current

    // observeAsState subscribes this composable to the model's LiveData, starting from an empty
    // map; with no model the result is null.
    val modelStates = model?.modelStates?.observeAsState(emptyMap())
    // Without a model, a remembered local state holding an empty map takes its place, so states
    // always has the same State type.
    val states = modelStates ?: remember { mutableStateOf(emptyMap<String, Pair<Boolean, Int>>()) }
    // Membership uses BudEntity equality and is read once per composition, so both click handlers
    // act on the value from the last composition.
    val selected = collectState.buds.contains(budEntity)
    // In selection mode a click toggles the item, otherwise it is forwarded
    val itemClick: () -> Unit = {
        if (collectState.selectionMode.value) {
            if (selected) {
                collectState.removeBud(budEntity)
            } else {
                collectState.addBud(budEntity)
            }
        } else {
            onClick?.invoke()
        }
    }

    Column(modifier = Modifier
        .clickAction(itemClick)
        .width(166.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Box stacks its children in order, so the background, the cover and the checkbox are
        // drawn bottom to top.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(108.dp)) {
            // Drawn first so the cover sits above it; ContentScale.Inside only scales the drawable
            // down, never up.
            Image(
                painter = painterResource(id = R.drawable.bg_feature_item_common), contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(108.dp),
                contentScale = ContentScale.Inside,
            )
            // Crop fills the whole 108dp box, and the clip then rounds its corners to 8dp.
            GlideImage(model = budEntity.coverUrl(), contentDescription = "", modifier = Modifier
                .fillMaxWidth()
                .height(108.dp)
                .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop)
            // The checkbox only exists in selection mode, so its handler toggles membership
            // without checking the mode again, the same way itemClick does.
            if (collectState.selectionMode.value) {
                val icon =
                    if (selected) R.drawable.icon_checked else R.drawable.icon_unchecked
                Image(painter = painterResource(id = icon), contentDescription = "", modifier = Modifier
                    .padding(4.dp)
                    .align(Alignment.TopEnd)
                    .clickAction {
                        if (selected) {
                            collectState.removeBud(budEntity)
                        } else {
                            collectState.addBud(budEntity)
                        }
                    })
            }
        }
        Column(modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth(), horizontalAlignment = Alignment.Start) {
            // Long names wrap to at most two lines, then end in an ellipsis.
            Text(
                text = budEntity.name, modifier = Modifier, color = Color(0xFFF0F0F0),
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // A missing profile or nickname shows as empty text instead of failing.
            val nickname = budEntity.profile?.nickname ?: ""
            Row(
                modifier = Modifier.clickAction {
                }, verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the nickname all width left after the icon and count, so it is
                // the part that gets truncated on narrow tiles.
                Text(
                    text = nickname, modifier = Modifier.weight(1f), color = Color(0xFF898B91),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Image(painter = painterResource(id = R.drawable.ic_detail_played), contentDescription = "", colorFilter = ColorFilter.tint(Color(0xFF898B91)))
                // act_num goes through formatCount before display, padded 3dp from the icon.
                Text(
                    text = budEntity.act_num.formatCount(),
                    modifier = Modifier.padding(start = 3.dp),
                    color = Color(0xFF898B91),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
