/*
 * When run, it does nothing if the PartyManager singleton has no session. run is final, so
 * subclasses only supply data.
 */
package app.party4

import app.party3.PartyManager

// 将自身分发给当前会话的所有监听器
abstract class PartyEventTask : Runnable{
    final override fun run() {
        val instance = PartyManager.getInstance().session ?: return
        for (listener in instance.pendingMessages) {
            listener.onEventReceived(this)
        }
    }
}
