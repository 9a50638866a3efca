/*
 * Holds a group id, a receiver and a list of user ids, all assigned once in init.
 */
package app.event

class ShareToGroupUsersEvent(groupId: String, receiver: String, userIds: List<String>) {
    val userIds: List<String>
    val groupId: String
    val receiver: String

    init {
        this.userIds = userIds
        this.groupId = groupId
        this.receiver = receiver
    }
}
