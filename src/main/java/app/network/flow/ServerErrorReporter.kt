/*
 * Emits an error result for a failed request, then Result.Loading, and records the throwable with
 * ThrowableTracker.
 */
package app.network.flow

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<out Any>>.reportServerError(error: Throwable,feedViewModel:String){
  // A plain throwable gets a generic error, while an ApiException keeps its errorCode and is also
  // passed to ErrorReporter.
  if (error !is ApiException) {
    emit(Result.error(error, message = error.message))
  } else {
    emit(Result.Error(error, error.errorCode, error.message))
    ErrorReporter.reportApiError(error,feedViewModel)
  }
  emit(Result.Loading)
  ThrowableTracker.track("C0001", error.message ?: "Error Happened during Request Server", error)
}
