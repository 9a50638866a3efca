/*
 * Submits the feedback form from FeedBackActivity. It uploads the chosen media, reads the two text
 * fields, sends everything through the view model, and reacts to the observed result with dialogs,
 * loading state and analytics events.
 */
package com.cyrerio.uni.business.feedback

import analytics.TrackEvent
import app.flowlog.submitFeedback
import app.network.support.Result
import app.network.support.handleError
import app.network.support.onSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class SubmitFeedbackCoroutine(private val activity: FeedBackActivity) {


	suspend fun invoke(coroutineScope: CoroutineScope) {

		// Images are uploaded first, videos only after the images are done
		val uploadImagesResult = coroutineScope.async {
			activity.uploadImages(activity.imageAdapter.value, "feedback/image", null)
		}.await()
		val uploadVideosResult = coroutineScope.async {
			activity.uploadVideos(activity.videoAdapter.value, "feedback/video", null)
		}.await()
		// The detail falls back to empty text, while the contact info may stay null.
		val detail = activity.binding.secondEditText.text?.toString()?.trim() ?: ""
		val contactInfo = activity.binding.firstEditText.text?.toString()?.trim()

		// Only each upload result's second component is sent, one per uploaded file.
		activity.viewModel.submitFeedback(
			detail,
			contactInfo,
			uploadImagesResult.map { it.second },
			uploadVideosResult.map { it.second },
		).observe(activity) {
			// An Empty result shows the loading dialog, which the success and error handlers
			// dismiss.
			if (it is Result.Empty) activity.showLoading()
			it.onSuccess {
				activity.dismissDialog()
				FeedBackActivity.showResultDialog(activity, true)
				// Track feedback submission success
				TrackEvent.clickEvent("feedback").apply {
					setPageElement("feedback_submit_succ")
					// The counts are the sizes of the upload result lists.
					putInt(uploadImagesResult.size, "picture_num")
					putInt(uploadVideosResult.size, "video_num")
				}.track()
			}
			it.handleError { _, _, _ ->
				activity.dismissDialog()
				FeedBackActivity.showResultDialog(activity, isSuccess = false)
				// Track feedback submission failure
				TrackEvent.clickEvent("feedback").apply {
					setPageElement("feedback_submit_fail")
				}.track()
			}
			if (it is Result.Loading) activity.finish()
		}
	}
}
