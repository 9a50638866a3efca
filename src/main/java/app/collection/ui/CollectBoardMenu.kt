/*
 * Builds the manage menu for a collection board as a sheet-style column with four action rows and
 * a cancel button. Each action row logs a click event that carries the board id and the sub page
 * "manage" before it acts. Adding works opens the selection screen and editing opens a dialog
 * fragment, and both then call onDismiss. Selecting works calls onSuccess(false) straight away,
 * while deleting first asks for confirmation and then lets DeleteWorksClick call onSuccess(true).
 * The caller therefore tells select from delete by the Boolean, and neither of those two paths
 * calls onDismiss.
 */
package app.collection.ui

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import analytics.TrackEvent.Companion.create as createTrackEvent
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.select.CollectSelectActivity
import launcher.FragmentLauncher
import app.ui4.clickable as clickableItem
import app.res.ResUtils.getString as resString
import app.ui5.ThemeColors
import app.ui5.showConfirmDialog

/**
 * Every parameter may be null. With a null board, tracking logs the string "null" as board_id,
 * because toString runs on the null result of the safe call, and the add screen receives null data
 * and selectData extras.
 */
@Composable
fun BoardMenu(
    board: CollectBoard? = null,
    onSuccess: ((Boolean) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    val context = LocalContext.current
    val bgColor = Color(4280558887L)
    val iconColor = Color(4285821558L)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                bgColor,
                shape = RoundedCornerShape(
                    topStart = 20.dp,
                    topEnd = 20.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            )
    ) {
        // Drag handle at the top of the sheet
        Box(
            modifier = Modifier
                .padding(top = 7.dp)
                .background(iconColor, shape = RoundedCornerShape(12.dp))
                .width(27.dp)
                .height(6.dp)
                .align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(27.dp))

        // The board goes to CollectSelectActivity as a copy with an empty models list, while the
        // ids of its current models travel separately as an array under selectData; isAdd marks
        // the screen as adding to an existing board.
        BoardMenuRow(
            iconRes = R.drawable.collect_add_work,
            labelRes = R.string.collect_add_works,
            onClick = {
                val trackEvent = createTrackEvent("click", "board_detail")
                trackEvent.putString("board_id", board?.board_id.toString())
                trackEvent.putString("sub_page_name", "manage")
                trackEvent.setPageElement("add_works")
                trackEvent.track()
                val intent = Intent(context, CollectSelectActivity::class.java)
                intent.putExtra("isAdd", true)
                intent.putExtra("data", board?.copy(models = emptyList()))
                intent.putExtra(
                    "selectData",
                    board?.models?.map { it.id }?.toTypedArray()
                )
                context.startActivity(intent)
                onDismiss?.invoke()
            }
        )

        // Passes the board to CollectBoardDialog under the "data" argument key and shows the
        // dialog through FragmentLauncher. The menu is dismissed right after the dialog is shown.
        BoardMenuRow(
            iconRes = R.drawable.collect_edit_icon,
            labelRes = R.string.collect_edit_board,
            onClick = {
                val trackEvent = createTrackEvent("click", "board_detail")
                trackEvent.putString("board_id", board?.board_id.toString())
                trackEvent.putString("sub_page_name", "manage")
                trackEvent.setPageElement("edit_board")
                trackEvent.track()
                val dialog = CollectBoardDialog()
                dialog.setArguments(
                    bundleOf(
                        Pair("data", board)
                    )
                )
                FragmentLauncher.show(context, dialog)
                onDismiss?.invoke()
            }
        )

        // Reports false through onSuccess. Unlike add and edit, it does not call onDismiss, so the
        // menu stays up unless the caller closes it.
        BoardMenuRow(
            iconRes = R.drawable.collect_select_icon,
            labelRes = R.string.collect_select_works,
            onClick = {
                val trackEvent = createTrackEvent("click", "board_detail")
                trackEvent.putString("board_id", board?.board_id.toString())
                trackEvent.putString("sub_page_name", "manage")
                trackEvent.setPageElement("select_works")
                trackEvent.track()
                onSuccess?.invoke(false)
            }
        )

        // No click is tracked when the row is tapped. Tracking happens inside DeleteWorksClick,
        // which runs only as the dialog's right (confirm) button, so cancelling the dialog logs
        // nothing and never calls onSuccess.
        BoardMenuRow(
            iconRes = R.drawable.collect_delete,
            labelRes = R.string.collect_delete_works,
            onClick = {
                val message = resString(R.string.collect_delete_sure)
                val leftButton = resString(R.string.cancel)
                val rightButton = resString(R.string.confirm)
                showConfirmDialog(
                    context,
                    message, leftButton, rightButton,
                    rightClick = DeleteWorksClick(board, onSuccess)
                )
            }
        )

        // Modifier order shapes the button. The outer padding insets the pill from the sheet
        // edges, the border draws the rounded outline inside that padding, and the inner padding
        // gives the text its 15.dp vertical touch area. Using remember keyed on onDismiss keeps
        // the same click lambda across recompositions until the callback itself changes.
        Text(
            text = stringResource(R.string.cancel),
            modifier = Modifier
                .padding(start = 37.dp, top = 14.dp, end = 37.dp, bottom = 20.dp)
                .fillMaxWidth()
                .border(1.dp, Color(4287204241L), RoundedCornerShape(25.dp))
                .padding(top = 15.dp, bottom = 15.dp)
                .clickableItem(remember(onDismiss) { { onDismiss?.invoke() } }),
            color = ThemeColors.primaryColor,
            fontSize = 17.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Lays out one shared action row: a padded 20.dp icon with an empty content description, followed
 * by a label. The full-width row is the click target, not only the text.
 */
@Composable
private fun BoardMenuRow(
    iconRes: Int,
    labelRes: Int,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableItem(onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 35.dp, top = 15.dp, end = 12.dp, bottom = 15.dp)
                .size(20.dp)
        )
        Text(
            text = stringResource(labelRes),
            color = ThemeColors.primaryColor,
            fontSize = 17.sp,
        )
    }
}
