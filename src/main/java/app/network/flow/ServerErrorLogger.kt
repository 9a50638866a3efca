/*
 * Turns a request failure into flow emissions: an error result, then Result.Loading, then a
 * ThrowableTracker entry under C0001.
 */
package app.network.flow

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<out Any>>.logServerError(error: Throwable,feedViewModel:String){
  // Only an ApiException carries an errorCode, so only it gets a coded Error and is reported under
  // the feedViewModel string.
  if (error !is ApiException) {
    emit(Result.error(error, message = error.message))
  } else {
    emit(Result.Error(error, error.errorCode, error.message))
    ErrorReporter.reportApiError(error,feedViewModel)
  }
  emit(Result.Loading)
  // A null message is replaced with a fixed text, so the tracker always gets a description.
  ThrowableTracker.track("C0001", error.message ?: "Error Happened during Request Server", error)
}
