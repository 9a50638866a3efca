/*
 * Renders a dark, rounded-top share panel in Compose with three horizontally scrolling rows: users
 * from the view model, a fixed set of share channels, and channels passed in by the caller. The
 * user row reads the view model's `userListA` LiveData as state, and the `LaunchedEffect` at the
 * end asks the model to fill it. Every share action works on `bean.body.content` and falls back to
 * an empty string when the bean or body is null. The Facebook and WhatsApp actions also record an
 * analytics event through `logShareEvent`, and the close icon reports back through
 * `function(false)`.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.viewinterop.AndroidView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.share.dialog.WebShareBean
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ListResult
import app.share.SharePlatform
import app.share.UniShare
import app.ui4.clickable
import app.ui4.showToast
import app.ui.textSp
import analytics.TrackEvent
import clipboard.ClipboardUtil
import search.SearchFriendFragment

/**
 * All parameters have defaults, so the panel can be composed with no model, bean or extra
 * channels; the screen itself calls `function` only with `false`, from the close icon.
 */
@Composable
fun WebShareScreen(
    model: UserViewModel? = null,
    bean: WebShareBean?=null,
    list: List<ShareMenuItem> = emptyList(),
    function: ((Boolean) -> Unit)? = null,
) {
    // With no model, the safe call yields null and the remembered empty `ListResult` is used
    // instead, so the user row stays empty; with a model, the same empty result is shown until the
    // LiveData first emits.
    val userList by model?.userListA?.observeAsState(initial = ListResult<UserInfo>())
        ?: remember {
            mutableStateOf(ListResult<UserInfo>())
        }

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Also used as the radius of the panel's two top corners, so padding and rounding change
    // together.
    val pagePadding = 20.dp
    val iconSize = 50.dp
    val gap = 16.dp


    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF242527), RoundedCornerShape(topStart = pagePadding, topEnd = pagePadding))
    ) {
        Box(
            modifier = Modifier
                .padding(top = gap, bottom = 18.dp)
                .fillMaxWidth()
        ) {
            Text(
                text = "Share To",
                modifier = Modifier.align(Alignment.Center),
                color = Color(0xFFF0F0F0),
                fontSize = textSp(16),
                fontWeight = FontWeight.SemiBold
            )
            Image(
                painter = painterResource(R.drawable.close_small),
                contentDescription = "",
                modifier = (Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = gap)).clickable(
                    onClick = {
                        function?.invoke(false)
                    },
                ).size(24.dp)
            )
        }
        // Users that the content can be sent to directly
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState())
        ) {
            val lifecycleOwner = LocalLifecycleOwner.current
            // Each user becomes a tappable avatar and name; a tap sends the bean's content text
            // straight to that user, or an empty string if there is no bean or body.
            userList.data.forEach { user ->
                Column(
                    modifier = (Modifier.padding(start = gap)).clickable(
                        onClick = {
                            UniShare.shareTextToUser(context, user, bean?.body?.content ?: "")
                        },
                    ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box {
                        // `factory` creates the avatar view once per slot, and `update` rebinds it
                        // on recomposition, so a slot that now holds a different user still shows
                        // the right avatar.
                        AndroidView(
                            factory = { viewContext ->
                                UniAvatarView2(viewContext, null, 0).apply {
                                    this.bindUser(user, true)
                                }
                            },
                            modifier = Modifier
                                .size(iconSize),
                            update = { view ->
                                view.bindUser(user, true)
                            }
                        )
                    }
                    // The name is given a fixed 60dp width and centred, so long nicknames wrap
                    // within the tile instead of widening it.
                    Text(
                        text = user.nickname ?: "",
                        modifier = Modifier
                            .width(60.dp)
                            .padding(top = 6.dp),
                        color = Color(0xFFF0F0F0),
                        fontSize = textSp(12),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        val shareContext = context
        val shareBean = bean

        Row(
            modifier = Modifier
                .padding(top = gap)
                .horizontalScroll(rememberScrollState())
        ) {
            val lifecycleOwner = LocalLifecycleOwner.current
            // The built-in channels always appear in this order: Friends, Facebook, WhatsApp, copy
            // link. Friends opens the friend search with a `ShareToUserAction` that carries the
            // same context and bean. The two social channels log with an empty uid, so no
            // `other_user_id` is recorded. Copying the link shows a toast and logs nothing.
            listOf(
                ShareMenuItem(
                    name = "Friends",
                    iconRes = R.drawable.share_icon_friend,
                    click = {
                        SearchFriendFragment.SearchFriendLauncher.show(
                            shareContext,
                            shareContext.getString(R.string.search_new_friends),
                            ShareToUserAction(shareContext, shareBean)
                        )
                    }
                ),
                ShareMenuItem(
                    name = "Facebook",
                    iconRes = R.drawable.share_icon_fb,
                    click = {
                        UniShare.shareText(
                            shareBean?.body?.content ?: "",
                            SharePlatform.FACEBOOK
                        )
                        logShareEvent("", "facebook", shareBean)
                    }
                ),
                ShareMenuItem(
                    name = "WhatsApp",
                    iconRes = R.drawable.share_ic_whats,
                    click = {
                        UniShare.shareText(
                            shareBean?.body?.content ?: "",
                            SharePlatform.WHATSAPP
                        )
                        logShareEvent("", "whatsapp", shareBean)
                    }
                ),
                ShareMenuItem(
                    name = shareContext.getString(R.string.share_link),
                    iconRes = R.drawable.share_icon_link,
                    click = {
                        ClipboardUtil.copyText(shareBean?.body?.content ?: "")
                        showToast(shareContext.getString(R.string.share_link_success))
                    }
                )
            ).forEach { item ->
                Column(
                    modifier = (Modifier.padding(start = gap)).clickable(
                        onClick = { item.click() }
                    ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Icons are drawn at the shared 50dp size and clipped to a circle, matching
                    // the avatar size in the user row.
                    Image(
                        painter = painterResource(item.iconRes),
                        contentDescription = "",
                        modifier = Modifier
                            .size(iconSize)
                            .clip(CircleShape)
                    )
                    Text(
                        text = item.name,
                        modifier = Modifier
                            .width(60.dp)
                            .padding(top = 6.dp),
                        color = Color(0xFFF0F0F0),
                        fontSize = textSp(12),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        // Extra channels supplied by the caller
        Row(
            modifier = Modifier
                .padding(top = 0.dp, bottom = 38.dp)
                .horizontalScroll(rememberScrollState())
        ) {
            // Caller channels use the same tile layout as the built-in ones. With the default
            // empty list, this row adds only its 38dp bottom padding.
            list.forEach { channel ->
                Column(
                    modifier = (Modifier.padding(start = gap)).clickable(
                        onClick = { channel.click() }
                    ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(channel.iconRes),
                        contentDescription = "",
                        modifier = Modifier
                            .size(iconSize)
                            .clip(CircleShape)
                    )
                    Text(
                        text = channel.name,
                        modifier = Modifier
                            .width(60.dp)
                            .padding(top = 6.dp),
                        color = Color(0xFFF0F0F0),
                        fontSize = textSp(12),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
    // Keyed on `Unit`, so it runs once when the panel enters composition and not on later
    // recompositions. It requests 20 entries starting at 0 for the logged-in uid, or an empty
    // string when there is none. Results reach the user row through `userListA`, and nothing is
    // requested when `model` is null.
    LaunchedEffect(Unit) {
        model?.updateLike(0, 20, LoginModel.userInfo.uid ?: "")
    }
}


/**
 * With no bean, nothing is tracked at all.
 */
fun logShareEvent(uid: String, channelName: String, bean: WebShareBean?) {
    if (bean == null) return
    // Copies every key/value pair from the bean's event map into a "share" event before adding the
    // channel. For example, a bean event of {"page":"web"} with channel "whatsapp" and uid "" puts
    // page=web and channel=whatsapp.
    TrackEvent("share").let { trackEvent ->
        bean.event.forEach { (k, v) ->
            trackEvent.putString(k, v)
        }
        trackEvent.putString(
            "channel", channelName
        )
        // A blank uid, as passed by both callers here, leaves out the `other_user_id` field
        // entirely instead of sending it empty.
        if (uid.isNotBlank()) {
            trackEvent.putString(
                "other_user_id", uid
            )
        }
        // Sends the event once per call, after all fields are set.
        trackEvent.track()
    }
}
