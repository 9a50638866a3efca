/*
 * Follows all listed uids with one batch request, then, in the block given to withMain, marks each
 * uid true in the shared selection map.
 */
package app.follow2

import app.follow.FollowNotifier
import app.network.support.withMain
import com.cyrerio.uni.business.login.entity.UserInfo

class BatchFollowCoroutine(
    private val uidList: List<String>,
    private val selectedMap: MutableMap<String, Boolean>,
    private val users: List<UserInfo>,
    private val onComplete: (() -> Unit)?,
) {
    suspend operator fun invoke() {
        val reply = FollowNotifier.apiLazy.value.batchFollow(mapOf("uid_list" to uidList))
        withMain({
            for (uid in uidList) {
                selectedMap[uid] = true
            }
            // Every listed user is followed now
            if (selectedMap.size == users.size) {
                onComplete?.invoke()
            }
        }, reply)
    }
}
