package app.realtime

import app.task.TaskExecutor
import app.rtc.LogUtil
import com.oblavex.partybasic.PartySession
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

/**
 * 内置回调：RTM Channel Join
 * 成功与失败都转到主线程任务处理
 */
class JoinCallback(
    private val listener: ChatManager.UserInfoListener,
    private val session: PartySession,
    private val manager: ChatManager
) : ResultCallback<Void> {

    /**
     * Failures are handed to a posted task rather than handled on the callback thread.
     */
    override fun onFailure(errorInfo: ErrorInfo) {
        TaskExecutor.execute {
            manager.channel = null
            listener.onUserInfoChanged(errorInfo.errorCode, errorInfo.errorDescription ?: "")
        }
    }

    /**
     * Success is logged before the follow-up task is posted: it reads the members already in the
     * channel (later ones arrive as member-joined events) and tells the listener (code 0).
     */
    override fun onSuccess(result: Void?) {
        LogUtil.log("ChatManager", "join successful")
        TaskExecutor.execute {
            manager.joined = true
            manager.channel?.getMembers(MembersCallback(manager))
            listener.onUserInfoChanged(0, "")
        }
    }
}
