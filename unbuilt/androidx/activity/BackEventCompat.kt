package androidx.activity

import android.window.BackEvent

/**
 * Holds a platform BackEvent's touch position, progress and swipe edge as read-only values, each
 * read once in init through a helper object. toString lists all four values in a
 * BackEventCompat{...} form.
 */
public class BackEventCompat(backEvent: BackEvent) {

    public val touchX: Float

    public val touchY: Float

    public val progress: Float

    public val swipeEdge: Int

    init {
        val impl = a_2.a
        val touchX = impl.d(backEvent)
        val touchY = impl.e(backEvent)
        val progress = impl.b(backEvent)
        val swipeEdge = impl.c(backEvent)
        this.touchX = touchX
        this.touchY = touchY
        this.progress = progress
        this.swipeEdge = swipeEdge
    }

    public override fun toString(): String {
        return b_2.c(StringBuilder("BackEventCompat{touchX=").append(touchX).append(", touchY=").append(touchY).append(", progress=").append(progress).append(", swipeEdge="), swipeEdge, '}')
    }
}
