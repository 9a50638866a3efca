/*
 * Draws a back-arrow icon button that finds the Activity behind the given Context and calls its
 * onBackPressed. If getActivity returns null, the safe call makes the tap do nothing.
 */
package chatnotification

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import app.ui4.getActivity

@Composable
fun NotificationTopBar(context: Context) {
    IconButton(
        onClick = {
            context.getActivity()?.onBackPressed()
        }
    ) {
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }
}
