/*
 * Drawing callback that paints a circle in one fixed color onto the given DrawScope.
 */
package app.bud.menu

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class DrawColorAction(private val color: Long) : (DrawScope) -> Unit {

    // color holds the packed Color value
    override fun invoke(it: DrawScope) {
        it.drawCircle(Color(color.toULong()))
    }
}
