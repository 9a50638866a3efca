/*
 * Shows the notification settings title, read from the localized string resources through the
 * given Context, in bold 18 scaled sp. The title is kept to one line and ends with an ellipsis.
 */
package chatnotification

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.ui.scaledSp
import com.cyrerio.uni.R

@Composable
fun NotificationSettingsTitle(context: Context) {
    Text(
        text = context.getString(R.string.notification_setting_title),
        fontSize = 18.scaledSp(),
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )


}
