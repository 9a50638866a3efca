/*
 * Holds the picker's process-wide state: the scanned directories and the selected paths, kept in
 * the order they were chosen. Selected paths are matched only against the first directory's files,
 * and toggleSelection enforces the request's pick limit.
 */
package app.explorer.thumbnail

import com.valdator.app.component.explorer.Explorer
import com.valdator.app.component.explorer.bean.MediaDirectory
import com.valdator.app.component.explorer.bean.MediaFile

object MediaSelection {
    val directories = ArrayList<MediaDirectory>()

    val selectedPaths = ArrayList<String>()

    /**
     * Finds the directory by id and hands its files and id to the callback; an unknown id does
     * nothing.
     */
    fun notifyDirectoryFiles(dirId: String, callback: (List<MediaFile>, String) -> Unit) {
        val mediaDirectory = directories.find {
            it.id == dirId
        } ?: return
        callback(mediaDirectory.files, dirId)
    }

    /**
     * Resolves each selected path to its MediaFile in the first directory, keeping selection order
     * and skipping paths not found there; with no directories the result is empty.
     */
    fun getSelectedFiles(): ArrayList<MediaFile> {
        val arr = ArrayList<MediaFile>()
        selectedPaths.forEach {path ->
            if (directories.size > 0) {
                val mediaFile = directories[0].files.find {
                    it.path == path
                }
                mediaFile?.let {
                    arr.add(it)
                }
            }
        }
        return arr
    }

    fun toggleSelection(path: String, validSelected: (selected: Boolean) -> Unit) {
        val request = Explorer.request
        val pickCount = request?.pickCount
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path)
            validSelected(false)
        } else {
            // With no request or no pick count, pickCount is null and never equals the size, so
            // selection is unlimited; with pickCount 3 and three paths chosen, a fourth is
            // rejected without calling back.
            if (pickCount == selectedPaths.size) {
                return
            }
            selectedPaths.add(path)
            validSelected(true)
        }
    }

    fun pruneSelection() {
        val it = selectedPaths.iterator()
        while (it.hasNext()) {
            val next = it.next()
            // Requires at least one directory, since directories[0] throws on an empty list; paths
            // absent from that directory are removed.
            val find = directories[0].files.find {
                it.path == next
            }
            if (find == null) {
                it.remove()
            }
        }
    }
}
