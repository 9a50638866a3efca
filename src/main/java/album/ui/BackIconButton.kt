/*
 * Draws the back arrow image with 16dp start padding. A click runs BackPressAction for the given
 * context.
 */
package album.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cyrerio.uni.R
import app.ui4.clickable as onClick

@Composable
fun BackIconButton(
    context: Context,
) {
    Image(
        painter = painterResource(R.drawable.new_back_icon),
        contentDescription = "",
        modifier = Modifier
            .padding(start = 16.dp)
            .onClick(BackPressAction(context)),
    )
}
