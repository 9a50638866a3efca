/*
 * Data class carrying the uid of a block target, compared by value.
 */
package app.event

data class BlockSuccessEvent(val blockTargetUid: String)
