package feature.mediaLimit

import com.valdator.app.component.explorer.bean.MediaFile

/** Puts one album's files (as handed by MediaSelection.notifyDirectoryFiles) into the grid. */
class MediaFilesCallback(private val adapter: MediaAdapter) : (List<MediaFile>, String) -> Unit {
    override fun invoke(files: List<MediaFile>, dirId: String) {
        adapter.setFiles(files)
    }
}
