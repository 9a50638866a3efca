/*
 * Gets an upload's outcome: the URL on success, or a message that may be null.
 */
package app.image.upload

interface UploadCallback {
    fun onSuccess(url: String)
    fun onError(msg: String?)
}
