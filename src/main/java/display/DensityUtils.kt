package display

import android.content.res.Resources

/**
 * Density-independent pixels to whole screen pixels, rounded to the nearest pixel, with the
 * system display metrics (no context needed). The callers reach it under several names.
 */
object DensityUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Float): Int = dpToPx(dp)

    /** Scale-independent pixels (text sizes) to whole screen pixels. */
    @JvmStatic
    fun sp2px(sp: Float): Int = (sp * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
}
