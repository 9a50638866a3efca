/*
 * Draws the leading "new" tile of a lazy row of boards. The tile is a 50dp grey rounded square
 * holding the tinted add icon, with a centered label under it that is 60dp wide, two lines at most
 * and ellipsized. A click anywhere on the column runs a CreateBoardClickAction built from the
 * given view model and context.
 */
package app.collection.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui4.clickable
import app.ui5.ThemeColors
import com.cyrerio.uni.R
import app.collection.CollectSuccessViewModel

@Composable
fun LazyItemScope.AddBoardItemContent(
    viewModel: CollectSuccessViewModel?,
    context: Context,
) {
    Column(
        modifier = Modifier.clickable {
            // A fresh action is built and invoked on each click, so it always uses the viewModel
            // and context of the latest composition.
            CreateBoardClickAction(viewModel, context)()
        },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Modifier order matters here: the background is drawn at the full 50dp, then the 16dp
        // padding shrinks the icon to an 18dp area inside it.
        Image(
            painter = painterResource(R.drawable.ic_add_avatar),
            contentDescription = "",
            modifier = Modifier
                .background(Color(0xFF707277), RoundedCornerShape(8.dp))
                .size(50.dp)
                .padding(16.dp),
            colorFilter = ColorFilter.tint(Color(0xFF242527))
        )
        Text(
            text = stringResource(id = R.string.new_),
            color = ThemeColors.primaryColor,
            modifier = Modifier
                .padding(top = 8.dp)
                .width(60.dp),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
