package oss

/**
 * Object-storage paths of uploaded media: each kind of upload ("feed", "record", ...) keeps one
 * folder per user, so a file's full path is its folder followed by its key.
 */
object FeedUrlHelper {

    /** The folder of [uid]'s files of the given [type], ending with a slash. */
    fun getFilePath(type: String, uid: String): String = "$type/$uid/"
}
