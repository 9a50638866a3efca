package app.flowlog

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.flow

/**
 * Uploads today's log file; the LiveData gets one value once the upload task has been queued.
 */
fun LogViewModel.uploadLog(): LiveData<String> = flow { LogUploader().uploadLog(this) }.asLiveData()
