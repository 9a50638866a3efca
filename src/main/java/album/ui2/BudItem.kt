/*
 * Renders one bud as a fixed-width card with a cover image, category badge, name, author and add
 * count. CollectState supplies selection mode and the set of picked buds. Selection mode decides
 * whether a tap on the card toggles the bud in that set or calls onClick. The added flag and count
 * come from the view model's modelStates map, keyed by bud id, and fall back to the entity's own
 * fields. Tapping the footer row logs a tracking event and then asks the view model to add the
 * bud.
 */
package album.ui2

import analytics.TrackEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.CollectState
import app.ui4.clickable as clickAction
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureTabs.forType as categoryInfo
import com.cyrerio.uni.business.feature.isSquareCover
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel
import app.bud.util.formatCount

/**
 * Every parameter has a default, so the card can be built with no arguments. With a null model the
 * footer's added flag and count never change, and footer taps still send the event with album_id 0
 * but add nothing.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun BudItemCard(
    budEntity: BudEntity = BudEntity(),
    collectState: CollectState = CollectState(),
    model: AlbumDetailViewModel? = null,
    onClick: (() -> Unit)? = null
) {
    val context = LocalContext.current

    // 当前已经添加的bud列表
    val isAdd = collectState.buds.contains(budEntity)

    // 专辑详情页
    val modelStates: State<Map<String, Pair<Boolean, Int>>> =
        model?.modelStates?.observeAsState(emptyMap())
            ?: remember { mutableStateOf(emptyMap<String, Pair<Boolean, Int>>()) }

    // The whole card is the tap target; its children supply the 166dp width, dark fill and rounded
    // corners.
    Column(
        modifier = Modifier.clickAction {
            // In selection mode a tap flips membership using isAdd as read at the last
            // composition, so a picked bud is removed and an unpicked one is added.
            if (collectState.selectionMode.value) {
                if (isAdd) {
                    collectState.removeBud(budEntity)
                } else {
                    collectState.addBud(budEntity)
                }
            } else {
                // Outside selection mode the tap goes to onClick, and a null callback makes it do
                // nothing.
                onClick?.invoke()
            }
        }.width(166.dp).background(Color(0xFF191A1B), RoundedCornerShape(8.dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // 封面图片
        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // 使用GlideImage加载coverUrl
            GlideImage(
                model = budEntity.coverUrl(),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(if (isSquareCover(budEntity)) 1.0f else 1.537037f)
                    .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
                contentScale = ContentScale.Crop
            )

            // 分类图标，预览模式下使用固定图标
            Image(
                painter = painterResource(
                    if (LocalInspectionMode.current) R.drawable.ic_category_model
                    else categoryInfo(budEntity.category, true).iconRes
                ),
                contentDescription = "",
                modifier = Modifier.padding(4.dp).size(20.dp).align(Alignment.TopStart)
            )

            // 选择模式
            if (collectState.selectionMode.value) {
                // The checkbox appears only in selection mode. Its click repeats the card's
                // toggle, so the badge can be tapped directly.
                Image(
                    painter = painterResource(
                        if (isAdd) R.drawable.icon_checked else R.drawable.icon_unchecked
                    ),
                    contentDescription = "",
                    modifier = Modifier.padding(4.dp).align(Alignment.TopEnd).clickAction {
                        // This uses the same selection-set check as the card tap, not the
                        // album-added flag from addData.
                        if (isAdd) {
                            collectState.removeBud(budEntity)
                        } else {
                            collectState.addBud(budEntity)
                        }
                    }
                )
            }
        }

        // This holds the text area under the cover: the name, then the author and count row.
        Column(
            modifier = Modifier.padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 10.dp).fillMaxWidth()
        ) {
            // 名称
            Text(
                text = budEntity.name,
                color = Color(0xFFF0F0F0),
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            // The view model's pair of added flag and count wins when it has an entry for this id.
            // Otherwise the entity's added and act_num are used, e.g. when the map is empty or the
            // model is null.
            val addData = modelStates.value[budEntity.id] ?: (budEntity.added to budEntity.act_num)

            // 作者 和 添加数量
            Row(
                modifier = Modifier.clickAction {
                    // 未添加且不在选择模式时，上报点击并添加
                    if (!addData.first && !collectState.selectionMode.value) {
                        // The event is sent only when the bud is not yet added and selection mode
                        // is off, so taps on an already-added bud's footer are ignored.
                        val event = TrackEvent("click", "album_detail")
                        event.put("source", "board_detail")
                        event.put("model_id", budEntity.id)
                        // album_id falls back to 0 when there is no model or the board data has
                        // not loaded.
                        val albumId = model?.boardData?.value?.album_id ?: 0L
                        // putLong takes the value first and the key second, the reverse order of
                        // put.
                        event.putLong(albumId, "album_id")
                        event.put("page_element", "add_click")
                        event.track()
                        // The add goes through the view model; the footer reflects it only once
                        // modelStates holds a new pair for this id.
                        model?.addBud(budEntity)
                    }
                }.padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null profile shows an empty author name, which still takes the remaining
                // width.
                val user = budEntity.profile
                Text(
                    text = user?.nickname ?: "",
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF898B91),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // This isAdd shadows the outer one: here it means added to the album, while the
                // outer one means picked in the selection set.
                val isAdd = addData.first == true
                val count = addData.second
                // The icon and the count share one tint, yellow when added and grey otherwise.
                Image(
                    painter = painterResource(
                        if (isAdd) R.drawable.collect_added else R.drawable.ic_bud_add
                    ),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(if (isAdd) Color(0xFFFFBE22) else Color(0xFF898B91))
                )
                // The raw count is shown through formatCount in a single ellipsized line.
                Text(
                    text = count.formatCount(),
                    modifier = Modifier.padding(start = 3.dp),
                    color = if (isAdd) Color(0xFFFFBE22) else Color(0xFF898B91),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
