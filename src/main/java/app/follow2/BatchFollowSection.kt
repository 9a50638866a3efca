/*
 * Renders a batch-follow panel: a title, a scrolling list of users (avatar, nickname, gender icon
 * and a per-user follow button), then a follow-all button and a not-now link. Follow state is kept
 * in a uid-keyed snapshot map that lives as long as this composition. Each button reads that map
 * while composing, so a row redraws when its entry changes. Both follow actions launch
 * BatchFollowCoroutine on GlobalScope through launchSafe, passing it the uids, the map, the full
 * list and onDone. Failures go to ErrorMessageHandler wrapped in a LitNetError, and the not-now
 * link calls onDone directly.
 */
package app.follow2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.bud.util.UrlConstants as UrlConfig
import app.network.support.launchSafe
import app.ui.textSp
import app.ui4.ClickModifier
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.LitNetError
import kotlinx.coroutines.GlobalScope

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun BatchFollowSection(
    list: List<UserInfo> = emptyList(),
    onDone: (() -> Unit)? = null
) {
    // The map is only updated where it is handed to BatchFollowCoroutine. Because it is a
    // SnapshotStateMap, any change to an entry recomposes the rows that read it. remember keeps it
    // across recompositions of this function but not beyond this composition.
    val followedMap = remember { SnapshotStateMap<String, Boolean>() }

    Column(
        modifier = ClickModifier.clickable(
            modifier = Modifier.background(colorResource(R.color.uni_bg_1)),
            onClick = {}
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.batch_follow_title),
            modifier = Modifier.padding(start = 33.5.dp, top = 28.dp, end = 33.5.dp),
            color = Color(4293980400),
            fontSize = textSp(18),
            textAlign = TextAlign.Center
        )

        // weight(1f) gives the list whatever height the title and the two bottom buttons leave, so
        // those buttons stay on screen however long the list is.
        LazyColumn(modifier = Modifier.padding(top = 12.dp, bottom = 12.dp).fillMaxWidth().weight(1f)) {
            items(list) { info ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The avatar URL is the base URL plus uid plus ".png", so uid "42" loads base
                    // + "42.png". A null uid is concatenated as the text "null".
                    GlideImage(
                        model = UrlConfig.avatarBaseUrl + info.uid + ".png",
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 20.dp, top = 10.dp, end = 12.dp, bottom = 10.dp)
                            .size(40.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop,
                        loading = placeholder(ColorPainter(Color(301989887)))
                    )
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f, fill = false) lets a long nickname shrink and ellipsize to
                        // one line while the gender icon stays right after it.
                        Text(
                            text = info.nickname.toString(),
                            modifier = Modifier.weight(1f, fill = false),
                            color = Color(4293980400),
                            fontSize = textSp(16),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // Only the exact value "girl" picks the girl icon; any other value,
                        // including null, shows the boy icon.
                        Image(
                            painter = painterResource(if (info.gender == "girl") R.mipmap.girl_icon else R.mipmap.boy_icon),
                            contentDescription = ""
                        )
                    }

                    // A uid with no entry, or an entry of false, counts as not following. That row
                    // shows the add icon and the follow label and accepts clicks.
                    val isLoading = followedMap[info.uid] ?: false
                    val color = Color(if (isLoading) 4285559415 else 4294950434)

                    Row(
                        modifier = ClickModifier.clickable(
                            modifier = Modifier
                                .padding(end = 20.dp)
                                .border(0.5.dp, color, RoundedCornerShape(15.dp))
                                .padding(start = 10.dp, top = 7.5.dp, end = 10.dp, bottom = 7.5.dp),
                            onClick = {
                                if (!isLoading) {
                                    // The uid!! sits inside the launched block, so a null uid
                                    // throws there rather than in the click handler. Clicks on a
                                    // row whose entry is already true do nothing.
                                    GlobalScope.launchSafe({ BatchFollowCoroutine(listOf(info.uid!!), followedMap, list, onDone)() }, { ErrorMessageHandler(LitNetError(null, it.message, it)) })
                                }
                            }
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The add icon appears only in the not-following state, so the button
                        // narrows once its entry turns true.
                        if (!isLoading) {
                            Image(
                                painter = painterResource(R.drawable.follow_add_icon),
                                contentDescription = "",
                                modifier = Modifier.padding(end = 4.dp),
                                colorFilter = ColorFilter.tint(color)
                            )
                        }
                        Text(
                            text = if (isLoading) stringResource(R.string.following) else stringResource(R.string.follow),
                            color = color,
                            fontSize = textSp(12)
                        )
                    }
                }
            }
        }

        // The follow-all list keeps users with a non-null uid that has no key in the map, so an
        // entry of false is skipped too. For uids a, b, c and map {a: true, b: false}, only [c] is
        // sent. An empty result still launches the coroutine.
        Text(
            text = stringResource(R.string.batch_follow_all),
            modifier = ClickModifier.clickable(
                modifier = Modifier
                    .padding(start = 21.5.dp, end = 21.5.dp)
                    .fillMaxWidth()
                    .background(Color(4294950434), RoundedCornerShape(21.dp))
                    .padding(top = 12.dp, bottom = 12.dp),
                onClick = {
                    // Users not yet in the map are followed in one batch
                    val unfollowed = list.filter { info -> info.uid?.let { !followedMap.containsKey(it) } ?: false }
                    GlobalScope.launchSafe({ BatchFollowCoroutine(unfollowed.map { it.uid ?: "" }, followedMap, list, onDone)() }, { ErrorMessageHandler(LitNetError(null, it.message, it)) })

                }
            ),
            fontSize = textSp(15),
            fontWeight = FontWeight.W900,
            textAlign = TextAlign.Center
        )

        // Closes the panel without following by invoking onDone, if one was given.
        Text(
            text = stringResource(R.string.not_now),
            modifier = ClickModifier.clickable(
                modifier = Modifier.padding(top = 15.dp, bottom = 15.dp),
                onClick = { onDone?.invoke() }
            ),
            color = Color(4289704116),
            fontSize = textSp(15)
        )
    }
}
