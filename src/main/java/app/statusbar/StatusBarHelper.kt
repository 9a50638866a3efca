/*
 * Moves a view's content below the status bar by padding its top with the platform's
 * status_bar_height dimension, and sets its height to 50dp plus that inset.
 */
package app.statusbar

import android.content.Context
import android.view.ViewGroup

fun applyStatusBarPadding(context: Context, view: ViewGroup) {
    // getIdentifier returns 0 when the dimension is absent, and getDimensionPixelSize then throws.
    val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    val statusBarHeight = context.resources.getDimensionPixelSize(id)
    view.setPaddingRelative(0, statusBarHeight, 0, 0)
    // For example, at density 3.0, 50*3+0.5 = 150.5 truncates to 150, and a 72px status bar makes
    // the height 222.
    val layoutParams = view.layoutParams
    // 50dp in pixels plus the status bar height
    layoutParams.height = (50f * context.resources.displayMetrics.density + 0.5f).toInt() + statusBarHeight
}
