/*
 * Takes user ids as an ArrayList but exposes them as List.
 */
package app.event

class ShareToUsersEvent(userIds: ArrayList<String>, receiver: String) {
    val userIds: List<String>
    val receiver: String

    init {
        this.userIds = userIds
        this.receiver = receiver
    }
}
