package mediaLimit

import com.valdator.app.component.explorer.bean.MediaFile
import feature.mediaLimit.MediaAdapter

/** Puts one album's files (as handed by MediaSelection.notifyDirectoryFiles) into the grid. */
class DirectoryFilesCallback(private val adapter: MediaAdapter) : (List<MediaFile>, String) -> Unit {
    override fun invoke(files: List<MediaFile>, dirId: String) {
        adapter.setFiles(files)
    }
}
