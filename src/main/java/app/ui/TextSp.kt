package app.ui

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** A text size of [value] sp, as the share sheets give it (WebShareScreen). */
fun textSp(value: Int): TextUnit = value.sp
