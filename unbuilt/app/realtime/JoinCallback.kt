package app.realtime

import androidx.room.c0_2
import app.task.TaskExecutor
import app.rtc.LogUtil
import com.applovin.impl.adview.t_2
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
        TaskExecutor.execute(c0_2(5, listener, errorInfo))
    }

    /**
     * Success is logged before the follow-up task is posted.
     */
    override fun onSuccess(result: Void?) {
        LogUtil.log("ChatManager", "join successful")
        TaskExecutor.execute(t_2(listener, session, manager, 5))
    }
}
