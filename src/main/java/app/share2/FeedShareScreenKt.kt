/*
 * Draws a dark bottom share panel with these parts in order: a title and close icon, a scrolling
 * row of users from userViewModel, a row of built-in entries, a divider, and a row of channels
 * passed in by the caller. Tapping a user, or choosing one in the search dialog, builds a
 * ShareFeedAction for that user with the same feed, view model and callback. The close icon
 * reports false through the same callback. After the first composition, updateLike is called once
 * with 0, 20 and the logged-in uid, and the user row changes only when userListA emits.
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
import androidx.compose.material3.Divider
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
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ListResult
import app.ui4.clickable as noRippleClickable
import search.SearchFriendFragment.SearchFriendLauncher as SearchUserDialog

/**
 * Every parameter is optional. With no userViewModel the user row stays empty. With no feedBean or
 * feedViewModel the user taps still render but do nothing, because ShareFeedAction returns early.
 */
@Composable
fun FeedShareScreen(
    userViewModel: UserViewModel? = null,
    feedViewModel: FeedViewModel? = null,
    feedBean: FeedBean? = null,
    uniList: List<ShareMenuItem> = emptyList(),
    callback: ((Boolean) -> Unit)? = null
) {
    // 获取依赖的Context和LifecycleOwner
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // 观察用户列表LiveData
    val userListState = userViewModel?.userListA?.observeAsState(ListResult<UserInfo>())
        ?: remember { mutableStateOf(ListResult<UserInfo>()) }
    val userList = userListState.value.data

    rememberCoroutineScope()

    // 构建分享菜单项
    val shareItems = listOf(
        ShareMenuItem(
            name = "Friends",
            iconRes = R.drawable.share_icon_friend,
            click = {
                SearchUserDialog.show(
                    context,
                    context.getString(R.string.search_new_friends),
                    { user: UserInfo -> ShareFeedAction(context, lifecycleOwner, feedBean, feedViewModel, user, callback)() }
                )
            }
        )
    )

    // 主分享面板界面
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF242527), RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
    ) {
        // 头部区域
        Box(
            modifier = Modifier
                .padding(top = 16.dp, bottom = 18.dp)
                .fillMaxWidth()
        ) {
            // The title is centred in the full-width Box, so it stays centred no matter what the
            // close icon does at the end.
            Text(
                text = "Share To",
                modifier = Modifier.align(Alignment.Center),
                color = Color(0xFFF0F0F0),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Closing reports false to the caller. Nothing else in this screen dismisses the
            // panel.
            Image(
                painter = painterResource(R.drawable.close_small),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .noRippleClickable { callback?.invoke(false) }
                    .size(24.dp)
            )
        }

        // 用户列表区域
        Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
            // Each user's column gets its own ShareFeedAction, which captures that user. It is a
            // () -> Unit, so it is passed straight in as the click handler.
            userList.forEach { user ->
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .noRippleClickable(
                            ShareFeedAction(
                                context = context,
                                lifecycleOwner = lifecycleOwner,
                                feedBean = feedBean,
                                feedViewModel = feedViewModel,
                                userInfo = user,
                                callback = callback
                            )
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box {
                        // The factory binds the user when the view is created. update runs again
                        // on later recompositions, so the view follows the current user even when
                        // its view is reused.
                        AndroidView(
                            factory = { viewContext ->
                                UniAvatarView2(viewContext, null, 0).apply { bindUser(user, true) }
                            },
                            modifier = Modifier.size(50.dp),
                            update = { view -> view.bindUser(user, true) }
                        )
                    }
                    // A null nickname shows as empty text. The 60dp width, wider than the 50dp
                    // avatar, gives every column the same width.
                    Text(
                        text = user.nickname ?: "",
                        modifier = Modifier
                            .width(60.dp)
                            .padding(top = 6.dp),
                        color = Color(0xFFF0F0F0),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        // 分享菜单区域
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .horizontalScroll(rememberScrollState())
        ) {
            // Built-in entries each run their own click. At present the list holds only the
            // "Friends" search entry.
            shareItems.forEach { item ->
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .noRippleClickable { item.click() },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(item.iconRes),
                        contentDescription = "",
                        modifier = Modifier
                            .size(50.dp)
                            .clip(CircleShape)
                    )
                    Text(
                        text = item.name,
                        modifier = Modifier
                            .width(60.dp)
                            .padding(top = 6.dp),
                        color = Color(0xFFF0F0F0),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        // Separates the app's own share targets above from the caller's channels below. The 16dp
        // padding on all sides sets both the side inset and the vertical gap.
        Divider(
            modifier = Modifier
                .padding(16.dp)
                .height(0.5.dp)
                .fillMaxWidth(),
            color = Color(0xFF3A3B3F)
        )

        // 其他分享渠道区域
        Row(
            modifier = Modifier
                .padding(top = 0.dp, bottom = 38.dp)
                .horizontalScroll(rememberScrollState())
        ) {
            // The caller's channels are drawn as given. When uniList is empty, this row adds only
            // its 38dp bottom padding.
            uniList.forEach { channel ->
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .noRippleClickable { channel.click() },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(channel.iconRes),
                        contentDescription = "",
                        modifier = Modifier
                            .size(50.dp)
                            .clip(CircleShape)
                    )
                    Text(
                        text = channel.name,
                        modifier = Modifier
                            .width(60.dp)
                            .padding(top = 6.dp),
                        color = Color(0xFFF0F0F0),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

    // LaunchedEffect 在Composable启动时执行数据加载
    LaunchedEffect(Unit) {
        // The key is Unit, so this runs once each time the screen enters composition, not on
        // recomposition. A null uid is sent as an empty string.
        userViewModel?.updateLike(0, 20, LoginModel.userInfo.uid ?: "")
    }
}
