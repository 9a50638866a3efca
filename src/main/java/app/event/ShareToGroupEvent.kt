/*
 * Holds a group id and a receiver, assigned in init.
 */
package app.event

class ShareToGroupEvent(groupId: String, receiver: String) {
    val groupId: String
    val receiver: String

    init {
        this.groupId = groupId
        this.receiver = receiver
    }
}
