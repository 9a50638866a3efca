/*
 * Renders notification cards with Compose. NotificationHeader draws the creation time above a dark
 * rounded card and places the child composable it is given inside that card. NotificationWithImage
 * and NotificationContent are two card bodies built from NotificationEntity fields. Both end in a
 * "Check Now!" row that logs a click event, then parses redirect_url into a route and navigates to
 * it.
 */
package chatnotification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.scaledSp
import app.ui4.clickable as onClick
import analytics.TrackEvent
import app.bud.util.TimeFormatter
import app.bud.util.UrlConstants
import router.buildUri
import ui.messages.Route
import com.cyrerio.uni.business.chat.system.NotificationEntity
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
fun NotificationHeader(item: NotificationEntity, child: @Composable () -> Unit) {
    val context = LocalContext.current
    // In tooling previews LocalInspectionMode is true and the literal "12" is shown instead, so
    // TimeFormatter.formatTime runs on created_at only outside previews.
    val time = if (LocalInspectionMode.current) "12" else TimeFormatter.formatTime(
        context,
        item.created_at
    )
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            modifier = Modifier.padding(top = 12.dp),
            text = time,
            color = Color(0xFF707277),
            fontSize = 12.scaledSp()
        )
        // Padding comes before background, so the dark 12dp rounded card is inset 16dp on each
        // side and the 6dp and 12dp vertical gaps stay outside it. child() gets no padding of its
        // own.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 6.dp, bottom = 12.dp)
                .fillMaxWidth()
                .background(
                    Color(0xFF191A1B),
                    RoundedCornerShape(12.dp)
                ),
            content = { child() }
        )
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun NotificationWithImage(
    entity: NotificationEntity = NotificationEntity()
) {
    Column {
        // A relative pic_url is appended to UrlConstants.budImageBaseUrl, and a value already
        // starting with "http" is loaded unchanged. For example, "img/a.png" becomes
        // budImageBaseUrl + "img/a.png". Only the top corners are clipped to 12dp, which matches
        // the header card's shape. Crop fills the 190dp-high box and cuts off the overflow.
        GlideImage(
            model = if(!entity.pic_url.startsWith("http")) { UrlConstants.budImageBaseUrl + entity.pic_url } else entity.pic_url,
            "",
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .fillMaxWidth()
                .height(190.dp),
            contentScale = ContentScale.Crop
        )
        Text(
            modifier = Modifier.padding(start = 12.dp, end = 12.dp, top = 8.dp, bottom = 2.dp),
            text = entity.title,
            color = Color(0xFFF0F0F0),
            fontSize = 16.scaledSp()
        )
        HorizontalDivider(modifier = Modifier.padding(top = 12.dp).fillMaxWidth().height(0.5.dp), color = Color(0xFF242527))
        // This body shows the action for every entity. With an empty redirect_url, a tap still
        // logs the event and passes the empty string to Route.parse.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 16.dp)
                .onClick {
                               TrackEvent("click", "notification", "notification_card").apply {
                                   putLong(entity.id, "notification_id")
                                   putInt(entity.msg_type, "type")
                                   putString("jump_to", entity.redirect_url)
                                   track()
                               }
                    Route.parse(entity.redirect_url).buildUri().navigate(null, null)
                },
            text = "Check Now!",
            color = Color(0xFFFFBE22),
            fontSize = 16.scaledSp(),
            textAlign = TextAlign.Center
        )
    }
}



@Composable
fun NotificationContent(
    entity: NotificationEntity = NotificationEntity()
) {
    Column(Modifier
        .padding(12.dp)) {
        Text(
            text = entity.title,
            color = Color(0xFFF0F0F0),
            fontSize = 16.scaledSp(),
            fontWeight = FontWeight.Bold
        )
        // Body text is capped at four lines and ends with an ellipsis, so long content cannot grow
        // the card without bound.
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = entity.content,
            color = Color(0xFFAFB0B4),
            fontSize = 12.scaledSp(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 4
        )
        // The divider and action appear only when redirect_url is non-empty. Without one, the card
        // ends after the body text.
        if (entity.redirect_url.isNotEmpty()) {
            HorizontalDivider(modifier = Modifier.padding(top = 12.dp).fillMaxWidth().height(0.5.dp), color = Color(0xFF242527))
            // The bottom padding is 4dp here, against 16dp in the image body, because the
            // surrounding Column already adds 12dp. Both bodies therefore leave 16dp under the
            // action.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 4.dp)
                    .onClick {
                        val url = entity.redirect_url
                               TrackEvent("click", "notification", "notification_card").apply {
                                   putLong(entity.id, "notification_id")
                                   putInt(entity.msg_type, "type")
                                   putString("jump_to", entity.redirect_url)
                                   track()
                               }
                        Route.parse(url).buildUri().navigate(null, null)
                    },
                text = "Check Now!",
                color = Color(0xFFFFBE22),
                fontSize = 16.scaledSp(),
                textAlign = TextAlign.Center
            )
        }
    }
}
