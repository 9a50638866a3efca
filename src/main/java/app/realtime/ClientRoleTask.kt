/*
 * Tells each VoiceManager listener, in list order, that the client role changed from oldRole to
 * newRole.
 */
package app.realtime

/**
 * 内置任务：客户端角色切换
 */
class ClientRoleTask(
    private val oldRole: Int,
    private val newRole: Int,
    private val manager: VoiceManager
) : Runnable {
    override fun run() {
        for (listener in manager.listeners) {
            listener.onClientRoleChanged(oldRole, newRole)
        }
    }
}
