/*
 * Provides one shared composable that draws the close drawable as a 24dp image, with "Close" as
 * its accessibility description.
 */
package app.ui.listing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cyrerio.uni.R

object CloseIcons {

    val closeIcon: @Composable () -> Unit = {
        Image(
            painterResource(R.drawable.ic_dialog_close),
            contentDescription = "Close",
            modifier = Modifier.size(24.dp),
        )
    }

}
