/*
 * Renders the used-by list. showUsedByScreen gets FeatureUsedModel, collects its usedState paging
 * flow and passes it to RefreshList, which draws each entry through
 * UsedByComposables.itemContentLambda and so through showUsedByItem. The first page is requested
 * once on entering composition, and later requests come through onRefresh. Both are keyed by the
 * parent entity's id. Rows send impression and click events; tapping a row opens the entity's
 * world or feature detail, and tapping its avatar opens the owner's timeline.
 */
package usedby

import android.content.Intent
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.cyrerio.core.view.list.PageListState
import com.cyrerio.core.view.list.RefreshList
import com.cyrerio.uni.business.feature.viewmodels.FeatureUsedModel
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import analytics.TrackEvent
import router.buildUri
import app.feature.tracking.openFeatureDetail
import app.bud.util.isOwner
import app.bud.util.isStandardType
import app.ui4.ClickModifier

/**
 * The opt-in is required by the experimental GlideImage API. Called without an argument, it draws
 * a freshly constructed BudEntity.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun showUsedByItem(
    entity: BudEntity = BudEntity()
) {
    // The context is captured here because the click handlers below run outside composition and
    // need it for navigation.
    val context = LocalContext.current
    // Tapping the whole row logs the click first, then navigates. The order means the event is
    // sent even if navigation leaves the screen.
    Row(modifier = ClickModifier.clickable(Modifier) {
        TrackEvent("click").apply {
            pageName = "model_detail"
            putString("type", if(entity.isOwner) "me" else "profile")
            putString("model_id", entity.id)
            putString("other_user_id", entity.profile?.uid)
            setPageElement("model_click")
            track()
        }

        // Standard types go through the router to the world detail route with the id as a query
        // parameter; everything else opens feature detail.
        if (entity.isStandardType) {
            buildUri("/world/detail?id=${entity.id}").navigate(null, null)
        } else {
            context.openFeatureDetail(entity, null)
        }
    }, verticalAlignment = Alignment.CenterVertically) {
        // 头像
        GlideImage(
            model = entity.profile?.avatarUrl(),
            contentDescription = "",
            modifier = ClickModifier.clickable(Modifier
                .padding(start = 16.dp)
                .size(35.dp)
                .clip(CircleShape)) {
                // The avatar has its own click handler with a separate page name and element, so
                // avatar taps are tracked apart from row taps.
                TrackEvent("click").apply {
                    pageName = "model_detail_usedby"
                    putString("sub_page_name", "model_detail")
                    putString("type", if(entity.isOwner) "me" else "profile")
                    putString("tab", "used_by")
                    putString("area", LoginModel.userInfo.region)
                    putString("campaign", "world")
                    setPageElement("avatar_click")
                    track()
                }
                // The profile travels as the data extra to the timeline activity.
                context.startActivity(Intent(context, UserTimelineActivity::class.java)
                    .putExtra("data", entity.profile))
            },
            contentScale = ContentScale.Crop,
            failure = placeholder(ColorPainter(Color(0x11FFFFFF))),
            loading = placeholder(ColorPainter(Color(0x11FFFFFF)))
        )
        // weight(1f) gives the title the width left between avatar and cover. The inner weight
        // with fill false keeps short names at their own width, while long ones ellipsize on one
        // line.
        Row(modifier = Modifier.padding(start = 12.dp, end = 10.dp).weight(1f),
            verticalAlignment = Alignment.CenterVertically) {
            // 标题
            Text(text = entity.name, modifier = Modifier.weight(1f, fill = false),
                color = Color(0xFFAFB0B4), fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
        // The cover keeps a fixed 69 by 39 dp box and is cropped to fill it, so rows stay the same
        // height whatever the image size.
        GlideImage(model = entity.coverUrl(), contentDescription = "",
            modifier = Modifier
                .padding(start = 10.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)
                .width(69.dp)
                .height(39.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop,
            failure = placeholder(ColorPainter(Color(0x11FFFFFF))),
            loading = placeholder(ColorPainter(Color(0x11FFFFFF))))
    }
}

@Composable
fun showUsedByScreen(entity: BudEntity?) {
    // In inspection mode no ViewModel is created. The list then falls back to a remembered empty
    // state, and the null model turns the load calls below into no-ops.
    val model= if (LocalInspectionMode.current) null else viewModel<FeatureUsedModel>()
    // Until usedState emits, the list shows an empty PageListState.
    val list = model?.usedState?.collectAsState(PageListState(emptyList()))
        ?: remember { mutableStateOf(PageListState<BudEntity>()) }
    // The interop connection lets the list's scrolling cooperate with a View-based
    // nested-scrolling parent hosting this ComposeView.
    Row(modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()).fillMaxWidth().fillMaxHeight()) {
        // The onPage index is looked up with getOrNull, so an index past the current items sends
        // no impression. onRefresh inverts its flag into isLoadMore, so a true argument requests
        // with isLoadMore false. A null entity queries with an empty id.
        RefreshList(
            Modifier.fillMaxWidth().fillMaxHeight(),
            listState = list,
            child = UsedByComposables.itemContentLambda,
            onPage = {
                list.value.items.getOrNull(it)?.let { item ->
                    TrackEvent("impr").apply {
                        pageName = "model_detail_usedby"
                        // Ownership is only checked when the entity exists; a null entity reports
                        // profile.
                        putString("type", if(entity != null && entity.isOwner) "me" else "profile")
                        setPageElement("quote_card")
                        putInt(it, "idx")
                        putString("model_id", entity?.id)
                        putString("other_user_id", item.profile?.uid)
                        track()
                    }
                }
            },
            enabled = false,
            onRefresh = { model?.getUsedByData(entity?.id ?: "", isLoadMore = !it) }
        )
    }
    // Keyed on Unit, this runs once per entry into composition, not on recomposition, and requests
    // the first page with isLoadMore false.
    LaunchedEffect(Unit) {
        model?.getUsedByData(entity?.id ?: "", isLoadMore = false)
    }

}
