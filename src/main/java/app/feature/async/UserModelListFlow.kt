/*
 * Produces one page of a user's models as a flow: an optional cached page first, then the server
 * result. The cache read is best-effort. A successful response is written back through
 * ErrorReporter.cacheResult under cacheKey, while a failed one becomes an ApiException that is
 * emitted and then reported. Exceptions thrown by loadUserModels itself are not caught here and
 * reach the collector.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import com.cyrerio.uni.business.home.entity.ModelPageList
import com.cyrerio.uni.network.ApiException
import app.network.support.ErrorReporter
import app.network.support.Result
import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import logging.AppLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class UserModelListFlow(
    val useCache: Boolean,
    val cacheKey: String,
    val featureModel: UniFeatureModel,
    val category: Int,
    val uid: String,
    val skip: Int,
) : suspend (FlowCollector<Result<ModelPageList>>) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<Result<ModelPageList>>) {
        // Emit the cached page first, if any, before asking the server
        if (useCache && cacheKey.isNotEmpty()) {
            try {
                val cacheJsonText = KvUtil.getString(cacheKey, null)
                // When parsing yields null, pageList?.let skips the emit, so no cached result is
                // sent.
                val pageList: ModelPageList? =
                    JsonUtil.fromJson(ModelPageList::class.java, cacheJsonText)
                pageList?.let {
                    flowCollector.emit(Result.Cache(it))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.e(e, "flowOfIResult")
            }
        }
        // The page size of 20 matches the skip + 20 step in UserModelListObserver.
        val result = featureModel.service.loadUserModels(
            mapOf(
                "category" to category,
                "uid" to uid,
                "skip" to skip,
                "limit" to 20
            ),
        )
        if (result.isSuccess()) {
            ErrorReporter.cacheResult(useCache, cacheKey, result)
            flowCollector.emit(Result.Success(result.data, result.code, result.message))
        } else {
            val error =
                ApiException(result.code, result.message)
            flowCollector.emit(
                Result.error(error)
            )
            ErrorReporter.reportApiError(error, cacheKey)
        }
    }
}
