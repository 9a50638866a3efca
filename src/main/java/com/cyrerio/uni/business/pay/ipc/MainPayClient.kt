package com.cyrerio.uni.business.pay.ipc

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import logging.AppLogger

object MainPayClient {

	val connection: ServiceConnection = ConnectionCallback()
	/**
	 * Stays null until the service connects, so callers must check before use.
	 */
	var mainPay: IMainPay? = null

	private class ConnectionCallback : ServiceConnection {

		override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
			AppLogger.debug("MainExplorerClient", "onServiceConnected")
			mainPay = IMainPay.Stub.asInterface(binder)
		}

		/**
		 * mainPay is not cleared here, so it can still point at a dead binder after disconnect.
		 */
		override fun onServiceDisconnected(name: ComponentName?) {
			AppLogger.debug("MainExplorerClient", "onServiceDisconnected")
		}
	}

}
