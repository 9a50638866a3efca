/*
 * Draws an arrow-back icon button for a top bar that runs BackPressAction2 on the given context
 * when tapped; the icon has no content description.
 */
package chatnotification

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.material3.IconButton

@Composable
fun NavigationIconContent(context: Context) {

    IconButton(
        onClick = BackPressAction2(context),
        content = { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
    )
}
