package display

import android.view.Window
import androidx.core.view.WindowCompat
import com.blankj.utilcode.util.BarUtils

/**
 * Status bar height and transparent, drawn-under status bars for full-screen pages.
 */
object StatusBarUtils {
    @JvmStatic
    fun getStatusBarHeight(): Int = BarUtils.getStatusBarHeight()

    @JvmStatic
    fun getHeight(): Int = BarUtils.getStatusBarHeight()

    @JvmStatic
    fun height(): Int = BarUtils.getStatusBarHeight()

    /** Makes the status bar transparent, the page drawing under it. */
    @JvmStatic
    fun setTransparent(window: Window) = BarUtils.transparentStatusBar(window)

    @JvmStatic
    fun setStatusBar(window: Window) = BarUtils.transparentStatusBar(window)

    @JvmStatic
    fun applyTo(window: Window) = BarUtils.transparentStatusBar(window)

    @JvmStatic
    fun setupWindow(window: Window) = BarUtils.transparentStatusBar(window)

    @JvmStatic
    fun makeStatusBarTransparent(window: Window) = BarUtils.transparentStatusBar(window)

    /** Transparent status bar, and the content laid out under the system bars. */
    @JvmStatic
    fun applyEdgeToEdge(window: Window) {
        BarUtils.transparentStatusBar(window)
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }
}
