/*
 * Refreshes one group member's info through IMRepository and reports any failure to
 * ThrowableTracker instead of rethrowing it.
 */
package app.im.chat

import app.errors.ThrowableTracker

internal class GroupInfoFetcher(
    private val groupId: String,
    private val userId: String
) {
    suspend fun fetch() {
        try {
            IMRepository.refreshGroupUserInfo(groupId, userId)
        } catch (t: Throwable) {
            ThrowableTracker.track("B0302", "ImModel rong get group info fail", t)
        }
    }
}
