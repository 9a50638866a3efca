/*
 * Records a remote user's account details and then tells listeners about the update. The member is
 * looked up by account, and if none is found nothing is stored and no listener is called.
 */
package app.realtime

import app.rtc.LogUtil
import io.agora.rtc.models.UserInfo
import party.user.MemberInfo

/**
 * 内置任务：用户信息更新
 */
class UserInfoUpdateTask(
    private val userInfo: UserInfo,
    private val uid: Int,
    private val manager: VoiceManager
) : Runnable {
    override fun run() {
        val info = MemberInfo.findByAccount(userInfo.userAccount) ?: return
        val uidVal = uid
        val id = info.id
        VoiceManager.refreshMicStatusUid(uidVal, id)
        // UserJoinTask reads this entry to swap the uid for the account id.
        manager.recentEvents[uidVal] = info
        LogUtil.log("VoiceManager", "user update: $uidVal $info")
        val session = SessionCache.instance
        val accountId = info.id
        val memberIds = session.seenKeys
        if (!memberIds.contains(accountId)) {
            memberIds.add(accountId)
        }
        for (listener in manager.listeners) {
            listener.onUserInfoUpdated(uidVal, userInfo)
        }
    }
}
