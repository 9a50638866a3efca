/*
 * Holds the client side of a bound payment service: the connection's callbacks set or clear
 * mainPay, one shared proxy that callers must null-check before use.
 */
package com.cyrerio.uni.business.pay.ipc

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import logging.AppLogger

object MainPayClient {

	val connection: ServiceConnection = ConnectionCallback()
	var mainPay: IMainPay? = null

	private class ConnectionCallback : ServiceConnection {

		override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
			AppLogger.debug("MainExplorerClient", "onServiceConnected")
			// Wraps the raw binder in an IMainPay proxy that later remote calls go through.
			mainPay = IMainPay.Stub.asInterface(binder)
		}

		/**
		 * mainPay is cleared here, so callers see null until the service connects again.
		 */
		override fun onServiceDisconnected(name: ComponentName?) {
			AppLogger.debug("MainExplorerClient", "onServiceDisconnected")
			mainPay = null
		}
	}

}
