package app.flowlog

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

/**
 * Uploads today's log file; the LiveData gets one value once the upload task has been queued.
 */
fun LogViewModel.uploadLog(): LiveData<String> = flow { LogUploader().uploadLog(this) }.asLiveData()

/**
 * Sends the feedback: Empty first (the request starts), then the server's Success or Error; a
 * request that throws ends in Loading.
 */
@Suppress("UNCHECKED_CAST")
fun LogViewModel.submitFeedback(
    content: String,
    contact: String?,
    images: List<String>,
    video: List<String>,
): LiveData<Result<Any>> = submitFeedbackFlow(false, "", content, contact, images, video)
    .onStart { flowOfIResultCollector() }
    .catch { FlowLoadingCollector()(this as FlowCollector<Result<*>>, it) }
    .asLiveData()
