/*
 * Holds one Canvas, created once and shared by every caller.
 */
package app.ui2

import android.graphics.Canvas

object CanvasHolder {

    @JvmField
    val sharedCanvas = Canvas()

}
