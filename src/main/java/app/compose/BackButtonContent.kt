/*
 * Draws the back arrow image with 16dp start padding and hands a BackPressAction built from the
 * stored Context to ClickModifier as its click action. The class defines invoke as an operator, so
 * an instance is called like a composable function.
 */
package app.compose

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui4.ClickModifier
import com.cyrerio.uni.R

/**
 * 返回按钮核心内容组件
 */
class BackButtonContent(private val context: Context) {

    @Composable
    operator fun invoke() {
        // The content description is empty. A new BackPressAction is made on each recomposition.
        Image(
            painter = painterResource(id = R.drawable.new_back_icon),
            contentDescription = "",
            modifier = ClickModifier.clickable(
                Modifier.padding(start = 16.dp),
                BackPressAction(context)
            )
        )
    }

}
