/*
 * Renders a dark bottom sheet for sharing a topic: a header with a close icon, a scrolling row of
 * users taken from optionVM's userListA, a built-in "Friends" option that opens a friend search
 * dialog, a divider, and a row of caller-supplied actions. Once the sheet enters composition it
 * calls optionVM.updateLike with 0, 20 and the logged-in user's uid. Tapping a listed user, or
 * picking one in the search dialog, calls shareTopicToUser with summary and topicVM, and that
 * call's Boolean result goes to onDismiss. Sharing only starts when both summary and topicVM are
 * non-null.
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
import androidx.compose.runtime.getValue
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
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.business.topic.TopicSummary
import com.cyrerio.uni.network.ListResult
import search.SearchFriendFragment.SearchFriendLauncher as FriendSearchDialog
import app.ui4.clickable as onClick
import app.share.UniShare.shareTopicToUser
import app.share2.ShareMenuItem
import app.topic.ui.TopicViewModel

/**
 * Every parameter is optional. With all of them left at their defaults, the sheet still shows the
 * header, the Friends option and the divider, but it has no users, no extra actions, and taps do
 * nothing.
 */
@Composable
fun TopicShareScreen(
    optionVM: UserViewModel? = null,
    topicVM: TopicViewModel? = null,
    summary: TopicSummary? = null,
    actions: List<ShareMenuItem> = emptyList(),
    onDismiss: ((Boolean) -> Unit)? = null,
) {
    // The share calls and the search dialog run inside click lambdas, which cannot read
    // CompositionLocals, so the context is captured here during composition.
    val context = LocalContext.current
    // Without a view model the user list stays at an empty result
    val userListResult by (optionVM?.userListA?.observeAsState(ListResult<UserInfo>())
        ?: remember { mutableStateOf(ListResult<UserInfo>()) })
    rememberCoroutineScope()
    // Only the top corners are rounded, so the sheet's straight bottom edge can sit against the
    // screen edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF242527), RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
    ) {
        Box(
            modifier = Modifier
                .padding(top = 16.dp, bottom = 18.dp)
                .fillMaxWidth()
        ) {
            Text(
                "Share To",
                Modifier.align(Alignment.Center),
                color = Color(0xFFF0F0F0),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // The close icon always reports false to onDismiss. If onDismiss is null, the tap has
            // no effect.
            Image(
                painter = painterResource(R.drawable.close_small),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .onClick { onDismiss?.invoke(false) }
                    .size(24.dp)
            )
        }
        Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
            // This is read here for the same reason as the context: the click lambda below runs
            // outside composition.
            val lifecycleOwner = LocalLifecycleOwner.current
            // There is one column per entry in data. An empty result, which is the case while
            // nothing has been emitted, leaves this row with no content.
            userListResult.data.forEach { user ->
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .onClick {
                            // If summary or topicVM is null, the tap is ignored and the sheet
                            // stays open.
                            if (summary != null) {
                                if (topicVM != null) {
                                    // Whatever Boolean the share call hands back is passed
                                    // straight to onDismiss, so the caller decides whether to
                                    // close the sheet.
                                    shareTopicToUser(context, lifecycleOwner, user, summary, topicVM) {
                                        onDismiss?.invoke(it)
                                    }
                                }
                            }
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box {
                        // The factory builds the avatar view once. The update block rebinds it on
                        // each recomposition, so a reused view shows the user of this iteration
                        // rather than the one it was created with.
                        AndroidView(
                            factory = { ctx ->
                                UniAvatarView2(ctx, null, 0).apply { bindUser(user, true) }
                            },
                            modifier = Modifier.size(50.dp),
                            update = { view -> view.bindUser(user, true) }
                        )
                    }
                    // A null nickname shows as blank. The fixed 60 dp width keeps every label the
                    // same size whatever the name's length.
                    Text(
                        user.nickname ?: "",
                        Modifier
                            .width(60.dp)
                            .padding(top = 6.dp),
                        color = Color(0xFFF0F0F0),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .horizontalScroll(rememberScrollState())
        ) {
            // This is captured during composition so that the dialog's result callback can pass it
            // to shareTopicToUser later.
            val lifecycleOwner = LocalLifecycleOwner.current
            // The built-in options are a one-item list run through the same layout loop as the
            // caller's actions.
            listOf(
                ShareMenuItem("Friends", R.drawable.share_icon_friend) {
                    // The dialog is titled with the search_new_friends string. The user chosen in
                    // it is shared exactly as a tapped user in the top row is, under the same null
                    // checks.
                    FriendSearchDialog.show(
                        context,
                        context.getString(R.string.search_new_friends)
                    ) { user: UserInfo ->
                        if (summary != null && topicVM != null) {
                            shareTopicToUser(context, lifecycleOwner, user, summary, topicVM) {
                                onDismiss?.invoke(it)
                            }
                        }
                    }
                }
            ).forEach { option ->
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .onClick { option.click() },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Icons are clipped to a circle at 50 dp, matching the size of the avatars in
                    // the user row.
                    Image(
                        painter = painterResource(option.iconRes),
                        contentDescription = "",
                        modifier = Modifier
                            .size(50.dp)
                            .clip(CircleShape)
                    )
                    Text(
                        option.name,
                        Modifier
                            .width(60.dp)
                            .padding(top = 6.dp),
                        color = Color(0xFFF0F0F0),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        // The padding on all sides sets the divider off from the rows above and below, and the 0.5
        // dp height makes it a hairline.
        Divider(
            modifier = Modifier
                .padding(16.dp)
                .height(0.5.dp)
                .fillMaxWidth(),
            color = Color(0xFF3A3B3F)
        )
        // The 38 dp bottom padding leaves space beneath the last row of the sheet.
        Row(
            modifier = Modifier
                .padding(top = 0.dp, bottom = 38.dp)
                .horizontalScroll(rememberScrollState())
        ) {
            // The items come from the caller in list order. The default empty list leaves this row
            // empty but keeps its bottom padding.
            actions.forEach { action ->
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .onClick { action.click() },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(action.iconRes),
                        contentDescription = "",
                        modifier = Modifier
                            .size(50.dp)
                            .clip(CircleShape)
                    )
                    Text(
                        action.name,
                        Modifier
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
    // Keyed on Unit, this effect runs once when the sheet enters composition and is not rerun on
    // recomposition or when optionVM changes.
    LaunchedEffect(Unit) {
        // With a null optionVM nothing is called. A missing uid is sent as an empty string.
        optionVM?.updateLike(
            0,
            20,
            LoginModel.userInfo.uid.orEmpty()
        )
    }
}
