/*
 * Builds the modal folder-picking popup over a FolderAdapter, whose items are refilled from
 * MediaSelection.directories each time the popup is shown.
 */
package app.clicks

import android.widget.ListPopupWindow
import com.valdator.app.component.explorer.media.MediaExplorerActivity
import mediaLimit.FolderAdapter
import app.explorer.thumbnail.MediaSelection

class FolderPopupWindow(context: MediaExplorerActivity) : ListPopupWindow(context) {
    val adapter = FolderAdapter(context)

    init {
        setAdapter(adapter)
        adapter.selectedPosition = 0
        adapter.notifyDataSetChanged()
        val widthPixels = context.resources.displayMetrics.widthPixels
        setContentWidth(widthPixels)
        height = widthPixels
        // Converts dip to pixels with rounding: at density 2.0, 200 * 2.0 + 0.5 = 400.5, which
        // truncates to 400.
        width = (200 * context.resources.displayMetrics.density + 0.5f).toInt()
        isModal = true
        animationStyle = android.R.style.Animation_Dialog
        verticalOffset =
            (-14 * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    override fun show() {
        if (isShowing) return
        val appDirectories = MediaSelection.directories
        // An empty shared list leaves the previous items in place.
        if (appDirectories.isNotEmpty()) {
            adapter.items.clear()
            adapter.items.addAll(appDirectories)
            adapter.notifyDataSetChanged()
        }
        super.show()
        // Runs after super.show() so the restored selection applies to the list that show()
        // builds.
        setSelection(adapter.selectedPosition)
    }

}
