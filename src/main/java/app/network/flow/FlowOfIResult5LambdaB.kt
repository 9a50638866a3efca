package app.network.flow

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result.Error as ErrorResult
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Same as FlowOfIResult5LambdaA: error result, then Loading, then tracking.
 */
class FlowOfIResult5LambdaB(private val tag: String) : suspend (FlowCollector<Result<*>>, Throwable) -> Unit {

    override suspend fun invoke(p1: FlowCollector<Result<*>>, p2: Throwable) {
        if (p2 !is ApiException) {
            p1.emit(Result.error(p2, p2.message))
        } else {
            p1.emit(ErrorResult(p2, p2.errorCode, p2.message))
            ErrorReporter.reportApiError(p2, tag)
        }
        p1.emit(Result.Loading)
        ThrowableTracker.track("C0001", p2.message ?: "Error Happened during Request Server", p2)
    }
}
