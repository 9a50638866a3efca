package com.valdator.app.widget.corner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose picture is drawn with rounded corners. Each corner has its own radius in
 * pixels (8dp by default); [cornerRadius] sets all four, 0 draws square corners.
 */
open class LitCornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    // x and y radius of each corner, clockwise from the top left, as Path.addRoundRect takes them.
    private val radii = FloatArray(8) { 8f * resources.displayMetrics.density }

    var cornerRadius: Float = 8f * resources.displayMetrics.density
        set(value) {
            field = value
            radii.fill(value)
            invalidate()
        }

    fun setCornerRadius(radius: Int) {
        cornerRadius = radius.toFloat()
    }

    fun setCornerTopLeftRadius(radius: Int) = setCorner(0, radius)

    fun setCornerTopRightRadius(radius: Int) = setCorner(1, radius)

    fun setCornerBottomRightRadius(radius: Int) = setCorner(2, radius)

    fun setCornerBottomLeftRadius(radius: Int) = setCorner(3, radius)

    private fun setCorner(corner: Int, radius: Int) {
        radii[corner * 2] = radius.toFloat()
        radii[corner * 2 + 1] = radius.toFloat()
        invalidate()
    }

    private val clipPath = Path()
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        if (radii.all { it <= 0f }) {
            super.onDraw(canvas)
            return
        }
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
