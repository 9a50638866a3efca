/*
 * Draws a grey settings label for a top bar that runs OpenSettingsAction when tapped, logging the
 * click and opening the settings activity.
 */
package chatnotification

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import com.cyrerio.uni.R
import app.ui4.ClickModifier

@Composable
fun SettingTopBar(context: Context) {
    // The end padding goes into the modifier handed to ClickModifier.clickable together with the
    // action, giving the label space on its trailing side.
    Text(
        context.getString(R.string.setting),
        color = Color(0xFFAFB0B4),
        fontSize = 15.sp,
        modifier = ClickModifier.clickable(
            Modifier.padding(end = 16.dp),
            OpenSettingsAction(context)
        )
    )
}
