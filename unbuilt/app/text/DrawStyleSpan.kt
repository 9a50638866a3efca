/*
 * Applies a draw style to text paint: h_2.d selects fill, while an i_2 style selects stroke with
 * its width, miter, join and cap; any other style, or a null paint, leaves the paint unchanged.
 */
package app.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import c5.d_2
import i1.h_2
import i1.i_2

class DrawStyleSpan(
    val drawStyle: d_2,
) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint?) {
        if (paint != null) {
            when (val style = drawStyle) {
                h_2.d -> paint.style = Paint.Style.FILL
                is i_2 -> {
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = style.d
                    paint.strokeMiter = style.f
                    // Codes 0, 1 and 2 pick MITER, ROUND and BEVEL for joins and BUTT, ROUND and
                    // SQUARE for caps; other codes fall back to MITER and BUTT, so an h of 7 gives
                    // MITER.
                    paint.strokeJoin = when (style.h) {
                        0 -> Paint.Join.MITER
                        1 -> Paint.Join.ROUND
                        2 -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }
                    paint.strokeCap = when (style.g) {
                        0 -> Paint.Cap.BUTT
                        1 -> Paint.Cap.ROUND
                        2 -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }
                    // Any path effect already on the paint is removed.
                    paint.pathEffect = null
                }
            }
        }
    }
}
