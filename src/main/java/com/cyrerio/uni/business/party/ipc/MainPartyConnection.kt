/*
 * Holds one process-wide binding to the party IPC service. When the service connects, the callback
 * wraps the binder in a MainPartyProxy and stores it in service. Callers read service and must
 * null-check it.
 */
package com.cyrerio.uni.business.party.ipc

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import logging.AppLogger

object MainPartyConnection {
    var service : PartyIpcService? = null
    val connection = object : ServiceConnection {
        override fun onServiceConnected(
            name: ComponentName?,
            serviceIpc: IBinder?
        ) {
            AppLogger.instance.debug("MainExplorerClient", "onServiceConnected")
            service = serviceIpc?.let { PartyIpcService.MainPartyStub.MainPartyProxy(it) }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            AppLogger.instance.debug("MainExplorerClient", "onServiceDisconnected")
            // Cleared on disconnect so callers see null instead of a dead proxy.
            service = null
        }
    }
}
