/*
 * Exposes a bound service whose binder turns each remote upload call into a BudUploadTask posted
 * on the default EventBus.
 */
package com.cyrerio.uni.business.uploader.ipc

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.event.BudUploadTask
import org.greenrobot.eventbus.EventBus

class MainUploaderService : Service() {

	val binder: UploaderBinder = UploaderBinder()

	/**
	 * Every bind gets the same binder instance.
	 */
	override fun onBind(intent: Intent?): IBinder {
		return binder
	}

	class UploaderBinder : IUploader.IUploaderStub() {
		override fun upload(taskId: String, budId: String, loaclFilePath: String) {
			// Nothing is uploaded here; the task only reaches subscribers of BudUploadTask.
			EventBus.getDefault().post(BudUploadTask(taskId, budId, loaclFilePath))
		}
	}
}
