/*
 * Maps an integer mode through BlendModeTable and sets it on a paint.
 */
package app.ui2

import android.graphics.Paint

object BlendModeApplier {
    fun setBlendMode(paint: Paint, mode: Int) {
        val blendMode = BlendModeTable.toBlendMode(mode)
        paint.setBlendMode(blendMode)
    }
}
