/*
 * Handles a tap in the folder popup. It moves the adapter's selection highlight. For a non-null
 * item it asks MediaSelection for that directory's files through a DirectoryFilesCallback built on
 * the activity's mediaLimitController, shows the folder name, scrolls the list to the top and
 * closes the popup.
 */
package app.clicks

import android.view.View
import android.widget.AdapterView
import com.valdator.app.component.explorer.media.MediaExplorerActivity
import mediaLimit.DirectoryFilesCallback
import app.explorer.thumbnail.MediaSelection

class FolderItemClickListener(val activity: MediaExplorerActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val adapter = activity.folderPopupWindow().adapter
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
        val item = activity.folderPopupWindow().adapter.getItem(position)
        if (item != null) {
            val mediaLimitController = activity.mediaLimitController()
            MediaSelection.notifyDirectoryFiles(item.id, DirectoryFilesCallback(mediaLimitController))
            activity.binding.folderName.text = item.name
            activity.binding.folderList.scrollToPosition(0)
            activity.folderPopupWindow().dismiss()
        }
    }
}
