/*
 * Holds one process-wide service connection whose callbacks store or clear the remote IUploader.
 * Callers read uploader directly and must handle null before connecting and after a disconnect.
 */
package com.cyrerio.uni.business.uploader.ipc

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import logging.AppLogger

object UploaderIpc {

	/**
	 * A single shared instance, so the callbacks always update the one uploader field below.
	 */
	val connection = UploaderConnection()

	/**
	 * Null until the first connection and again after a disconnect.
	 */
	var uploader: IUploader? = null

	class UploaderConnection : ServiceConnection {
		override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
			AppLogger.log("MainExplorerClient", "onServiceConnected")
			val iuploader = IUploader.IUploaderStub.asInterface(service)
			uploader = iuploader
		}

		override fun onServiceDisconnected(name: ComponentName?) {
			AppLogger.log("MainExplorerClient", "onServiceDisconnected")
			uploader = null
		}
	}
}
