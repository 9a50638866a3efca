package theme

import androidx.compose.ui.graphics.Color

/**
 * The yellow accent of the collection screens (selected counts, the manage and collected labels),
 * the same #FFBE22 their borders and switches use.
 */
val AccentColor = Color(0xFFFFBE22)
