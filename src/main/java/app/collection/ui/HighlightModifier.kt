/*
 * Styles a board tile with 14dp rounded corners. When active is true it draws only a thin 0.5dp
 * grey border, and otherwise it fills the tile with solid yellow and no border.
 */
package app.collection.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

fun Modifier.highlightModifier(active: Boolean): Modifier = composed {
    if (active) {
        // The early return from the composed block means an active tile gets the border alone,
        // never the yellow background as well.
        return@composed border(
            0.5.dp, Color(0xFF707277),
            shape = RoundedCornerShape(14.dp)
        )
    }
    background(Color(0xFFFFBE22), shape = RoundedCornerShape(14.dp))
}
