/*
 * Holds two reusable Compose content lambdas for server screens: a placeholder item shown for an
 * empty list, and the icon-and-label content for a create button.
 */
package app.bud.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ResUtils
import com.cyrerio.uni.R
import androidx.compose.ui.text.font.FontWeight

/**
 * Servers 相关的 Compose UI
 */

val emptyListContent: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(500.dp),
        contentAlignment = Alignment.Center
    ) {
        // The column is centered in a full-width 500dp box, so the placeholder sits mid-area even
        // when the list has no other items.
        Column(
            modifier = Modifier.align(Alignment.Center)
        ) {
            // Decorative image, so it has no content description, and it is centered horizontally
            // within the column.
            Image(
                painter = painterResource(R.mipmap.list_empty_placeholder), contentDescription = null,
                modifier = Modifier
                    .width(155.dp)
                    .height(155.dp)
                    .align(Alignment.CenterHorizontally)
            )
            // The fixed 250dp width makes longer tips wrap into centered lines under the image;
            // the string comes from ResUtils, unlike the stringResource call below.
            Text(
                modifier = Modifier.width(250.dp),
                text = ResUtils.getString(R.string.empty_server_list_tips),
                textAlign = TextAlign.Center,
                fontSize = 17.sp,
                color = colorResource(R.color.text_color_4)
            )
        }
    }
}

/**
 * Its RowScope receiver lets it be passed wherever Row content is expected, such as a button's
 * content slot, laying the icon out before the bold label.
 */
val createButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_create_server),
        contentDescription = null
    )
    Text(
        text = stringResource(R.string.create_server),
        fontSize = 16.sp,
        color = colorResource(R.color.text_color_1),
        fontWeight = FontWeight.W700
    )
}
