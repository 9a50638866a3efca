/*
 * Start step for a page-list flow: it emits Result.Empty before any upstream value, so collectors
 * begin from an empty state.
 */
package app.feature.async

import app.network.support.Result
import com.cyrerio.uni.business.home.entity.ModelPageList
import kotlinx.coroutines.flow.FlowCollector

class FlowOfIResultStartEmitter : suspend (FlowCollector<Result<ModelPageList>>) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<Result<ModelPageList>>) {
        flowCollector.emit(Result.Empty)
    }
}
