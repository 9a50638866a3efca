/*
 * Draws the tip's arrow as a filled triangle, with its apex at the top centre and its base along
 * the bottom edge, in the bubble's fill colour.
 */
package app.collection.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

// Draws the upward-pointing arrow of the private tip bubble
object TrianglePainter : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val path = Path().apply {
            moveTo(scope.size.width / 2, 0f)

            lineTo(scope.size.width, scope.size.height)

            lineTo(0f, scope.size.height)

            close()
        }
        scope.drawPath(path, Color(0xFF3A3C3F))
    }
}
