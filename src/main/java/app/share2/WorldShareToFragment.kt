/*
 * Renders a bottom-sheet share panel for a BudEntity with three horizontally scrolling rows:
 * recent users from the view model, a fixed set of share targets, and caller-supplied
 * ShareMenuItem entries. Every tap handler captures the same context, coroutine scope and optional
 * entity, and most share actions do nothing when the entity is null. Taps on the social targets
 * run in the composition's coroutine scope and receive onDismiss so the panel can be closed
 * afterwards. A one-time effect asks the view model for a page of data when the panel first
 * appears.
 */
package app.share2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.bud.util.isStandardType
import app.share.UniShare
import app.ui4.clickable as click
import app.ui4.showToast
import clipboard.ClipboardUtil
import com.cyrerio.uni.R
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ListResult
import kotlinx.coroutines.launch
import search.SearchFriendFragment

@Composable
fun WorldShareScreen(model: UserViewModel? = null, entity: BudEntity? = null, list : List<ShareMenuItem> = emptyList(), onDismiss: (() -> Unit)? = null) {
    // The context is captured by the tap lambdas below for sharing, for string lookups and for
    // opening the friend search.
    val context = LocalContext.current
    // The scope is tied to this composable, so share coroutines started from it are cancelled once
    // the panel leaves composition.
    val scope = rememberCoroutineScope()
    // When a model is given, the LiveData is observed and starts from a new ListResult until it
    // emits. Without a model, a remembered local state holding a new ListResult is used instead,
    // so the user row still has a value to read.
    val userList = model?.userListA?.observeAsState(ListResult<UserInfo>()) ?: remember { mutableStateOf(ListResult<UserInfo>()) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF242527), RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp))
    ) {
        // 顶部标题栏
        Box(
            modifier = Modifier
                .padding(top = 16.dp, bottom = 18.dp)
                .fillMaxWidth()
        ) {
            // The title and the close icon are each aligned inside the same Box, so the title
            // stays centred no matter how wide the icon is.
            Text(
                text = "Share To",
                color = Color(0xFFF0F0F0),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.align(Alignment.Center)
            )
            // The click modifier sits after the end padding and before size, so only the 24dp icon
            // responds to taps, not the padding beside it.
            Image(
                painter = painterResource(id = R.drawable.close_small),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .click { onDismiss?.invoke() }
                    .size(24.dp)
            )
        }
        // 用户列表
        Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
            // Each user becomes a tappable avatar with a name. The row recomposes whenever the
            // observed list changes.
            userList.value.data.forEach { user ->
                Column(
                    modifier = Modifier.padding(start = 16.dp).click {
                        // The tap does nothing when no entity was passed in, because the share
                        // call is guarded by let.
                        entity?.let { entity -> UniShare.shareBudToUser(context, entity, user) }
                    },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box {
                        // The factory builds the avatar view only once. Update rebinds it on each
                        // recomposition, so a reused view shows the current user rather than the
                        // one it was created with.
                        AndroidView(
                            factory = {
                                UniAvatarView2(it, null, 0).apply {
                                    this.bindUser(user, true)
                                }
                            },
                            update = {
                                it.bindUser(user, true)
                            },
                            modifier = Modifier.size(50.dp)
                        )
                    }
                    // The fixed 60dp width keeps every column the same size, so long nicknames
                    // wrap instead of widening the row.
                    Text(
                        text = user.nickname ?: "",
                        color = Color(0xFFF0F0F0),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.width(60.dp).padding(top = 6.dp)
                    )
                }
            }
        }
        // 分享项列表
        Row(modifier = Modifier.padding(top = 16.dp).horizontalScroll(rememberScrollState())) {
            // The fixed share targets are rebuilt inline on each composition, so their lambdas
            // always capture the current entity.
            listOf(
                ShareMenuItem("Friends", R.drawable.share_icon_friend) {
                    // The friend picker returns the chosen user, who then receives the entity in
                    // the same way as a tap on the user row above.
                    SearchFriendFragment.SearchFriendLauncher.show(context, context.getString(R.string.search_new_friends)) { user ->
                        entity?.let { UniShare.shareBudToUser(context, it, user) }
                    }
                },
                ShareMenuItem("Facebook", R.drawable.share_icon_fb) {
                    // The share call only starts when an entity is present, and it receives a
                    // lambda that dismisses the panel.
                    scope.launch { entity?.let { ShareDialogFragment.shareToFacebook(it) { onDismiss?.invoke() } } }
                },
                ShareMenuItem("Twitter", R.drawable.share_icon_x) {
                    // This follows the same pattern as the Facebook item: it runs inside the
                    // scope, is skipped when there is no entity, and is handed onDismiss.
                    scope.launch { entity?.let { ShareDialogFragment.shareToTwitter(it) { onDismiss?.invoke() } } }
                },
                ShareMenuItem("Instagram", R.drawable.share_icon_ins) {
                    // The Instagram target goes through prepareShareUri rather than a dedicated
                    // share method, but it is still handed onDismiss.
                    scope.launch { entity?.let { ShareDialogFragment.prepareShareUri(it) { onDismiss?.invoke() } } }
                },
                ShareMenuItem(context.getString(R.string.share_link), R.drawable.share_icon_link) {
                    // 拼接落地页链接，复制到剪贴板并提示
                    val path = if (entity != null && entity.isStandardType) {
                        "app://share.example/world/detail?id=${entity?.id}"
                    } else {
                        "app://share.example/feature/detail?id=${entity?.id}"
                    }
                    // The formatted message combines the entity name with a landing URL whose "to"
                    // parameter carries the route chosen above. For example, a standard-type
                    // entity with id 42 embeds the world detail route ending in id=42.
                    val content = context.getString(
                        R.string.share_link_content,
                        entity?.name,
                        "https://landing.example/prod/landing/?to=$path"
                    )
                    // The copy and the toast run on the tap itself, with no coroutine, so the
                    // confirmation appears straight after the clipboard write.
                    ClipboardUtil.copyToClipboard(content)
                    showToast(context.getString(R.string.share_link_success))
                }
            ).forEach { item ->
                Column(
                    modifier = Modifier.padding(start = 16.dp).click { item.click() },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Icons are clipped to circles to match the 50dp round avatars in the user
                    // row.
                    Image(
                        painter = painterResource(id = item.iconRes),
                        contentDescription = "",
                        modifier = Modifier.size(50.dp).clip(CircleShape)
                    )
                    // The label uses the same 60dp width as the user row, which keeps the columns
                    // in both rows aligned.
                    Text(
                        text = item.name,
                        color = Color(0xFFF0F0F0),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.width(60.dp).padding(top = 6.dp)
                    )
                }
            }
        }
        // 分割线
        HorizontalDivider(
            modifier = Modifier.padding(16.dp).height(0.5.dp).fillMaxWidth(),
            color = Color(0xFF3A3B3F)
        )
        // 外部传入的分享项
        Row(modifier = Modifier.padding(top = 0.dp, bottom = 38.dp).horizontalScroll(rememberScrollState())) {
            // Caller-supplied items use the same layout as the fixed targets. With an empty list,
            // only the row's 38dp bottom padding remains.
            list.forEach { item ->
                Column(
                    modifier = Modifier.padding(start = 16.dp).click { item.click() },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The item's iconRes is passed straight to painterResource, so it must be a
                    // drawable resource id.
                    Image(
                        painter = painterResource(id = item.iconRes),
                        contentDescription = "",
                        modifier = Modifier.size(50.dp).clip(CircleShape)
                    )
                    // The label style matches the two rows above.
                    Text(
                        text = item.name,
                        color = Color(0xFFF0F0F0),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.width(60.dp).padding(top = 6.dp)
                    )
                }
            }
        }
    }
    // Because the key is Unit, this runs once when the panel enters composition and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        // This is skipped when no model is given. It passes 0, 20 and the logged-in user's uid,
        // falling back to an empty string when the uid is null.
        model?.updateLike(0, 20, LoginModel.userInfo.uid ?: "")
    }
}
