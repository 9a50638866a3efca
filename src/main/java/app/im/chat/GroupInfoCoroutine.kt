/*
 * Runs the group info refresh and records any thrown failure under code B0302 instead of passing
 * it on.
 */
package app.im.chat

import app.errors.ThrowableTracker

class GroupInfoCoroutine {

    suspend fun refreshGroupInfoSafe(groupId: String) {
        try {
            IMRepository.refreshGroupInfo(groupId)
        } catch (e: Throwable) {
            ThrowableTracker.track("B0302", "ImModel rong get group info fail", e)
        }
    }
}
