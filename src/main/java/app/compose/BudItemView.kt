/*
 * Renders one selectable bud cell for a two-column grid and keeps its checked look in step with a
 * shared CollectState. The cell chooses its check icon by whether the bud is in the state's
 * selection list. Both the whole cell and the icon call addBud or removeBud on that same state.
 * Because the selection is a snapshot list, a change made through either click is read back on the
 * next recomposition, which swaps the icon and the captured click branch.
 */
package app.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import app.ui4.clickable as click
import app.bud.util.formatCount

internal object BudItemView {
    /** Grid cell for a bud: cover with selection toggle, name, author nickname and count. */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun BudItem(state: CollectState, bud: BudEntity) {
        // Reading the snapshot list here subscribes this cell to selection changes. Membership
        // uses BudEntity equality, so an equal but distinct instance also counts as selected.
        val itemSelected = state.buds.contains(bud)
        val context = LocalContext.current

        // Toggle captured for this composition: a selected bud is removed and an unselected one is
        // added. addBud also ignores a bud already present, so a repeated tap cannot add it twice.
        val onClick: () -> Unit = {
            if (itemSelected) {
                state.removeBud(bud)
            } else {
                state.addBud(bud)
            }
        }

        Column(
            modifier = Modifier
                .width(166.dp)
                .click(onClick),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .height(108.dp),
            ) {
                // Box children draw in order: this background drawable first, the network cover
                // over it, and the check icon last, so the icon stays on top at the top-end
                // corner.
                Image(
                    painter = painterResource(R.drawable.bg_feature_item_common),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxSize()
                        .height(108.dp),
                    contentScale = ContentScale.Inside,
                )
                // Glide loads the cover URL and crops it to fill the area, clipped to 8dp rounded
                // corners.
                GlideImage(
                    model = bud.coverUrl(),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxSize()
                        .height(108.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop,
                )
                Image(
                    painter = painterResource(
                        if (itemSelected) R.drawable.icon_checked
                        else R.drawable.icon_unchecked
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(4.dp)
                        .align(Alignment.TopEnd)
                        .click {
                            // Applies the same toggle as the whole cell, based on the same
                            // captured itemSelected value.
                            if (itemSelected) state.removeBud(bud)
                            else state.addBud(bud)
                        },
                )
            }
            Column(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxSize(),
            ) {
                // Setting both minLines and maxLines to 2 makes every name occupy exactly two
                // lines, so a one-line name gets the same height as a long one cut off with an
                // ellipsis.
                Text(
                    text = bud.name,
                    modifier = Modifier,
                    color = Color(0xFFF0F0F0),
                    fontSize = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    minLines = 2,
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null profile shows an empty nickname. Weight with fill = false lets the
                    // nickname shrink and ellipsize to leave room for the icon and count, without
                    // stretching when it is short.
                    Text(
                        text = bud.profile?.nickname ?: "",
                        modifier = Modifier.weight(1f, fill = false),
                        color = Color(0xFF898B91),
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_bud_add),
                        contentDescription = "",
                    )
                    Text(
                        text = bud.act_num.formatCount(),
                        modifier = Modifier.padding(start = 3.dp),
                        color = Color(0xFF898B91),
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
