/*
 * Receives call lifecycle events: joining, leaving, and an error without details.
 */
package app.rtc

interface CallStateListener {
    fun onJoined()
    fun onLeft()
    fun onError()
}
