package app.ui

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** This many sp, which follow the user's font scale (used by the notice screens). */
fun Int.scaledSp(): TextUnit = this.sp
