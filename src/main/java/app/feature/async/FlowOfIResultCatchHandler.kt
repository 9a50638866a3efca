/*
 * Catch step for a page-list flow: whatever Throwable arrives, it emits Result.Loading and does
 * not pass the error itself on.
 */
package app.feature.async

import app.network.support.Result
import com.cyrerio.uni.business.home.entity.ModelPageList
import kotlinx.coroutines.flow.FlowCollector

class FlowOfIResultCatchHandler : suspend (FlowCollector<Result<ModelPageList>>, Throwable) -> Unit {
    override suspend fun invoke(
        flowCollector: FlowCollector<Result<ModelPageList>>,
        throwable: Throwable,
    ) {
        flowCollector.emit(Result.Loading)
    }
}
