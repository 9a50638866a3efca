/*
 * Shows the notification page title from a string resource as one bold 18sp line, cut with an
 * ellipsis when it is too long.
 */
package chatnotification

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.cyrerio.uni.R

@Composable
fun NotificationTitleText(context: Context) {
    Text(
        context.getString(R.string.notification_title), fontSize = 18.sp,
        fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 1
    )
}
