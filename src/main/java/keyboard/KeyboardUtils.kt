package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import com.blankj.utilcode.util.KeyboardUtils as BlankjKeyboard

/**
 * Shows and hides the soft keyboard, and reports its height (0 when hidden), measured as the part
 * of the window's decor view that the visible frame leaves uncovered at the bottom.
 */
object KeyboardUtils {
    @JvmStatic
    fun hide(view: View) = BlankjKeyboard.hideSoftInput(view)

    @JvmStatic
    fun dismiss(view: View) = BlankjKeyboard.hideSoftInput(view)

    @JvmStatic
    fun hideKeyboard(view: View) = BlankjKeyboard.hideSoftInput(view)

    @JvmStatic
    fun hideKeyboard(activity: Activity) = BlankjKeyboard.hideSoftInput(activity)

    @JvmStatic
    fun hide(window: Window) = BlankjKeyboard.hideSoftInput(window)

    @JvmStatic
    fun showKeyboard(view: View) = BlankjKeyboard.showSoftInput(view)

    @JvmStatic
    fun getKeyboardHeight(window: Window): Int {
        val decor = window.decorView
        val frame = Rect()
        decor.getWindowVisibleDisplayFrame(frame)
        val covered = decor.bottom - frame.bottom
        // Small differences are the navigation bar, not a keyboard.
        return if (covered > decor.height / 5) covered else 0
    }

    /** Calls [listener] with the keyboard height each time it changes. */
    @JvmStatic
    fun setKeyboardListener(window: Window, listener: (Int) -> Unit) {
        var last = getKeyboardHeight(window)
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val height = getKeyboardHeight(window)
            if (height != last) {
                last = height
                listener(height)
            }
        })
    }

    interface SoftInputHeightCallback {
        fun onHeightChanged(height: Int)
    }

    /** Calls [callback] with the keyboard height each time it changes. */
    @JvmStatic
    fun observeSoftInput(window: Window, callback: SoftInputHeightCallback) =
        setKeyboardListener(window) { callback.onHeightChanged(it) }
}
