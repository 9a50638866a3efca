package app.ui2

import androidx.compose.ui.graphics.Color
import app.ui5.ThemeColors

/** Colours of the board pages: an ARGB value as a Compose colour, and the highlight of a chosen count. */
object ColorFactory {
    fun fromLong(argb: Long): Color = Color(argb)

    val highlight: Color get() = ThemeColors.primaryColor
}
