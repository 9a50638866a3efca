/*
 * Data class carrying the uid of an unblock target, compared by value.
 */
package app.event

data class UnblockSuccessEvent(val blockTargetUid: String)
