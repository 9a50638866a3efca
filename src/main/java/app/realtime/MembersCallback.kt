package app.realtime

import app.task.TaskExecutor
import app.rtc.LogUtil
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannelMember

/**
 * 内置回调：RTM Channel Members
 * 成功: 成员列表转到主线程任务处理
 * 失败: 打印错误日志
 */
class MembersCallback(private val manager: ChatManager) : ResultCallback<List<RtmChannelMember>> {

    /**
     * A failed member query is only logged, so member state stays as it was.
     */
    override fun onFailure(errorInfo: ErrorInfo) {
        LogUtil.log("ChatManager", errorInfo.toString())
    }

    /**
     * The member list is handed to a posted task, which counts each member as the channel's
     * member-joined event does.
     */
    override fun onSuccess(rtmChannelMembers: List<RtmChannelMember>) {
        TaskExecutor.execute { rtmChannelMembers.forEach(manager.channelListener::onMemberJoined) }
    }
}
