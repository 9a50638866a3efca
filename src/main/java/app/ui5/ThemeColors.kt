/*
 * Holds a shared light gray color as a singleton constant.
 */
package app.ui5

import androidx.compose.ui.graphics.Color

object ThemeColors {

    val primaryColor = Color(0xFFF0F0F0)

}
