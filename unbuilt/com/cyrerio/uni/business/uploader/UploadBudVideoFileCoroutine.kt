/*
 * Uploads a recorded video on the IO context under a fresh remote name and tracks begin, fail and
 * success events tagged with the task and bud ids. On success it asks the modify view model to
 * update the bud's video status with the new name.
 */
package com.cyrerio.uni.business.uploader

import analytics.TrackEvent
import com.applovin.impl.lz
import com.cyrerio.uni.business.MainActivity
import app.network.support.withIoContext
import media.FeedUrlHelper
import media.UploadCallback
import app.timeline.coroutines.UpdateVideoStatusContinuation
import app.bud.util.ChatUiUtils
import viewmodel.launchSimple

suspend fun uploadBudVideoFileCoroutine(
	localFilePath: String,
	taskId: String,
	budId: String,
	callback: UploadCallback
) = withIoContext {
	// The timestamp suffix keeps names distinct when the same file is uploaded again, e.g. hash
	// abc becomes abc_12345, then abc_12399.
	val md5 = ChatUiUtils.md5(localFilePath) + "_" + System.currentTimeMillis()
	val destPath = FeedUrlHelper.getPathPrefix("record") + md5 + ".mp4"

	val beginEvent = TrackEvent.create("upload", "action", "upload_begin", "type", "video")
	beginEvent.putString("video_type", "record_video")
	beginEvent.putString("task_id", taskId)
	beginEvent.putString("work_id", budId)
	beginEvent.track()

	val rs = MediaUploader.instance.uploadFilePath(
		localFilePath,
		destPath,
		lz(callback, budId, md5, localFilePath)
	)

	// Any nonzero code counts as failure, and then the view model is not updated.
	if (rs.code != 0) {
		val failEvent = TrackEvent.create("upload", "action", "upload_fail", "type", "video")
		failEvent.putString("video_type", "record_video")
		failEvent.putString("task_id", taskId).putString("work_id", budId).track()
		return@withIoContext
	}


	val successEvent = TrackEvent.create("upload", "action", "upload_success", "type", "video")
	successEvent.putString("video_type", "record_video")
	successEvent.putString("task_id", taskId).putString("work_id", budId).track()

	// Skipped silently when no modify view model is set.
	MainActivity.modifyViewModel?.let { model ->
		model.launchSimple(
			UpdateVideoStatusContinuation(
				model,
				budId,
				1,
				md5,
				null
			)
		)
	}
}
