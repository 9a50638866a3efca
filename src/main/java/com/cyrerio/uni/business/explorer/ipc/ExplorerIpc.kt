/*
 * Holds the one client-side handle to the explorer service: the connection callback sets service
 * to the stub proxy once bound and clears it on disconnect, so callers must null-check service
 * before each use.
 */
package com.cyrerio.uni.business.explorer.ipc

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import logging.AppLogger

object ExplorerIpc{

    var service: MainExplorer? = null

    val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            AppLogger.log("MainExplorerClient","onServiceConnected")
            service = MainExplorer.MainExplorerStub.asInterface(binder)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            AppLogger.log("MainExplorerClient","onServiceDisconnected")
            service = null
        }
    }
}
