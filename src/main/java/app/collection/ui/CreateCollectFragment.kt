/*
 * Shows the sheet for creating a new collect board, or for editing the one passed in as board,
 * with a dark panel whose top corners are rounded. Each input value lives in remembered Compose
 * state. The name field, private switch and help tip all read and write that state, and the bottom
 * button validates the name before calling createBoard or editBoard on the view model. Focus moves
 * to the name field shortly after the first composition. The tip bubble's position depends on the
 * help icon's root position, which is stored during layout.
 */
package app.collection.ui

import android.content.res.Resources
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui4.clickable
import app.ui4.hideLoading
import app.ui4.showToast
import app.collection.CreateCollectionViewModel
import app.ui6.ColorResolver.resolveString as getResString
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import app.ui5.ThemeColors
import spam.filter.SpamWordModel
import com.cyrerio.uni.R
import kotlinx.coroutines.delay

@Composable
fun CreateCollectScreen(
    board: CollectBoard? = null,
    viewModel: CreateCollectionViewModel? = null,
    onBack: (() -> Unit)? = null,
) {
    // The state is seeded from board only once, because remember has no keys; a later
    // recomposition with a different board keeps the current text. The cursor starts at the end,
    // so editing "Trips" puts the caret at index 5.
    var privateName by remember {
        val nameText = board?.name ?: ""
        mutableStateOf(
            TextFieldValue(
                text = nameText,
                selection = TextRange(nameText.length)
            )
        )
    }
    // This is true only when board.private equals 1; a null board or any other value starts the
    // switch off.
    var isPrivate by remember {
        mutableStateOf(board?.private == 1)
    }
    // The icon's onGloballyPositioned writes this value in pixels, and the tip reads it to line up
    // its arrow.
    var helpIconOffset by remember { mutableStateOf(Offset.Zero) }
    val focusRequester = remember { FocusRequester() }
    var showPrivateTip by remember { mutableStateOf(false) }
    // The placeholder logic reads this flag so the hint disappears as soon as the field gains
    // focus, even while it is still empty.
    var isNameFocused by remember { mutableStateOf(false) }
    val context = LocalContext.current

    Column(modifier = Modifier
        .fillMaxWidth()
        .background(Color(0xFF242527), RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))) {
        Box(modifier = Modifier
            .padding(top = 16.dp, bottom = 18.dp)
            .fillMaxWidth()) {
            // The title and the confirm label both switch between create and edit wording,
            // depending only on whether board is null.
            Text(
                text = stringResource(if (board != null) R.string.collect_edit_board else R.string.collect_create_a_board),
                modifier = Modifier.align(Alignment.Center),
                color = Color(0xFFF0F0F0),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            Image(
                painter = painterResource(R.drawable.close_small),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .clickable {
                        // Closing is left entirely to the caller; with a null onBack the icon does
                        // nothing.
                        onBack?.invoke()
                    }
                    .size(24.dp)
            )
        }
        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.name))
                // Only the asterisk gets the accent color, which marks the name as required.
                withStyle(SpanStyle(color = Color(0xFFFFBE22))) {
                    append("*")
                }
            },
            modifier = Modifier.padding(start = 16.dp, top = 4.dp),
            color = Color(0xFFF0F0F0)
        )
        BasicTextField(
            value = privateName,
            onValueChange = {
                if (it.text.length > 30) {
                    showToast(getResString(R.string.collect_exceed_character_limit))
                    // Input past 30 characters is cut to its first 30, and a toast is shown. For
                    // example, pasting into a field that already holds 28 characters keeps the
                    // combined text's first 30 characters. The incoming selection and composition
                    // are carried over unchanged.
                    privateName = TextFieldValue(
                        AnnotatedString(it.text.substring(0, 30)),
                        it.selection,
                        it.composition
                    )
                } else {
                    privateName = it
                }
            },
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                .fillMaxWidth()
                .height(42.dp)
                .focusRequester(focusRequester)
                .onFocusChanged { isNameFocused = it.isFocused }
                .horizontalScroll(rememberScrollState())
                .background(Color(0xFF3A3B3F), RoundedCornerShape(12.dp)),
            textStyle = TextStyle(color = Color(0xFFF0F0F0), fontSize = 15.sp, fontWeight = FontWeight.SemiBold),
            singleLine = true,
            maxLines = 1,
            cursorBrush = SolidColor(Color(0xFFEEAD12)),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weighted box lets the text field and the placeholder share the space
                    // left over after the clear icon and the counter.
                    Box(modifier = Modifier.weight(1f)) {
                        innerTextField()
                        // Placeholder while the field is empty and not focused
                        if (privateName.text.isEmpty() && !isNameFocused) {
                            Text(
                                text = stringResource(R.string.collect_pick_up_a_name),
                                color = Color(0xFF898B91),
                                fontSize = 15.sp
                            )
                        }
                    }
                    // The clear icon appears only when there is text to remove.
                    if (privateName.text.isNotEmpty()) {
                        Image(
                            painter = painterResource(R.drawable.delete_icon),
                            contentDescription = "",
                            modifier = Modifier
                                .size(16.dp)
                                .clickable {
                                    // Clearing replaces the whole value, which also resets the
                                    // selection to 0.
                                    privateName = TextFieldValue("")
                                }
                        )
                    }
                    // The counter reports the raw length against the cap enforced in
                    // onValueChange, for example "12/30".
                    Text(text = "${privateName.text.length}/30", color = Color(0xFF898B91))
                }
            }
        )
        Box(modifier = Modifier
            .padding(top = 26.dp)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 100.dp)) {
            Row(
                modifier = Modifier.padding(start = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = stringResource(R.string._private), color = ThemeColors.primaryColor, fontSize = 16.sp)
                Image(
                    painter = painterResource(R.drawable.icon_help),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .onGloballyPositioned { helpIconOffset = it.positionInRoot() }
                        .clickable {
                            // Tapping the icon toggles the tip; nothing else in this screen hides
                            // it.
                            showPrivateTip = !showPrivateTip
                        }
                )
            }
            // The switch only updates local state; the value is sent to the view model when the
            // confirm button is tapped.
            Switch(
                checked = isPrivate,
                onCheckedChange = {
                    isPrivate = it
                },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(y = (-12).dp),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color(0xFFFFBE22),
                    checkedTrackColor = Color(0x33FFBE22),
                    uncheckedThumbColor = Color(0xFF707277),
                    uncheckedTrackColor = Color(0xFF3A3C3F)
                )
            )
            // In inspection mode, such as an IDE preview, the tip is always shown so it can be
            // laid out without tapping.
            if (showPrivateTip || LocalInspectionMode.current) {
                // Help icon x position in dp, used to put the tip's arrow under the icon
                val iconX = (helpIconOffset.x / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                // Shifting the column left by 30dp and then padding the canvas start by 30dp puts
                // the arrow's left edge at iconX. For example, an icon at 300px on a 2.75 density
                // screen gives 109dp, so the column sits at 79dp and the arrow starts at 109dp.
                Column(modifier = Modifier
                    .padding(top = 24.dp)
                    .offset(x = (iconX - 30).dp)) {
                    // TrianglePainter fills the whole 15dp by 10dp canvas, which forms the arrow
                    // above the bubble.
                    Canvas(
                        modifier = Modifier
                            .padding(start = 30.dp)
                            .height(10.dp)
                            .width(15.dp),
                        onDraw = TrianglePainter
                    )
                    Text(
                        text = stringResource(R.string.collect_private_tip),
                        modifier = Modifier
                            .width(240.dp)
                            .background(Color(0xFF3A3C3F), RoundedCornerShape(12.dp))
                            .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
                        color = ThemeColors.primaryColor,
                        fontSize = 15.sp
                    )
                }
            }
        }

        // hasName only styles the button, and it checks the untrimmed text.
        val hasName = privateName.text.isNotEmpty()
        Text(text = stringResource(if (board != null) R.string.confirm else R.string.create),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 9.dp, end = 16.dp, bottom = 20.dp)
                .background(if (hasName) Color(0xFFFFBE22) else Color(0xFF3A3B3F), RoundedCornerShape(26.dp))
                .padding(top = 12.dp, bottom = 12.dp)
                .clickable {
                    // A name made only of whitespace still colors the button as active, but it is
                    // rejected here with the same prompt the placeholder uses.
                    if (privateName.text.trim().isEmpty()) {
                        showToast(getResString(R.string.collect_pick_up_a_name))
                    } else if (SpamWordModel.isSpam(privateName.text)) {
                        showToast("invalid words")
                    } else {
                        context.hideLoading()
                        // Whether board is null decides between editing and creating. Both calls
                        // receive the untrimmed text, the current switch value and an empty string
                        // as their last argument. A null viewModel makes both calls do nothing.
                        if (board != null) {
                            viewModel?.editBoard(board, privateName.text, isPrivate, "")
                        } else {
                            viewModel?.createBoard(privateName.text, isPrivate, "")
                        }
                    }
                },
            color = Color(if (hasName) 0xFF121213 else 0xFFAFB0B4),
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center)
    }
    // The Unit key makes this run once, when the screen enters composition. The short delay comes
    // before requesting focus on the field that was bound with focusRequester.
    LaunchedEffect(Unit) {
        delay(100)
        focusRequester.requestFocus()
    }
}
