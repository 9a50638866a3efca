/*
 * Keeps the client-side handle to the MainCommon IPC service. The connection object stores the
 * binder's local implementation when the service is connected, or a proxy around the binder
 * otherwise, and clears the handle on disconnect.
 */
package com.cyrerio.uni.business.common.ipc

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import logging.AppLogger

/**
 * MainCommon 服务的客户端：连接成功后持有 [CommonIpcService] 的实例或代理。
 */
object MainExplorerClient {

    /**
     * Null until the first successful connection, and again after onServiceDisconnected.
     */
    var service: CommonIpcService? = null

    val connection = ExplorerConnection()

    class ExplorerConnection : ServiceConnection {
        override fun onServiceConnected(
            name: ComponentName?,
            binder: IBinder?
        ) {
            AppLogger.d(TAG, "onServiceConnected")

            service = if (binder != null) {
                // queryLocalInterface returns an object only when the binder lives in this process
                // under this exact descriptor; a remote binder gives null, so it is wrapped in a
                // MainCommonProxy.
                val iInterface = binder.queryLocalInterface("com.cyrerio.uni.business.common.ipc.IMainCommon")
                if (iInterface != null && iInterface is CommonIpcService)
                    iInterface
                else
                    CommonIpcService.MainCommonStub.MainCommonProxy(binder)
            } else {
                // A null binder leaves no usable service.
                null
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            AppLogger.d(TAG, "onServiceDisconnected")
            service = null
        }
    }

    private const val TAG = "MainExplorerClient"
}
