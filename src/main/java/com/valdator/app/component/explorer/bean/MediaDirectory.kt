package com.valdator.app.component.explorer.bean

/**
 * An album of the media store (or the "all media" list) with its files in the order added.
 * Used by ImageLoaderCallbacks, VideoLoaderCallbacks and FolderAdapter.
 */
class MediaDirectory {
    var id: String = ""
    var name: String? = null
    var coverPath: String? = null
    var dateAdded: Long = 0
    val files = ArrayList<MediaFile>()

    /** The uris of the images added, in order. */
    val photoPaths get() = files.filter { !it.isVideo }.map { it.path }

    fun addPhoto(id: Long, uri: String, imagePath: String?, mimeType: String, size: Long, width: Int, height: Int, added: Long) {
        files.add(MediaFile(id, uri, imagePath, null, mimeType, size, width, height, added))
    }

    fun addVideo(id: Long, uri: String, coverPath: String?, mimeType: String, size: Long, width: Int, height: Int, added: Long, duration: Long) {
        files.add(MediaFile(id, uri, null, coverPath, mimeType, size, width, height, added, duration))
    }
}
