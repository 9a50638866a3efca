/*
 * Builds a cold flow that submits feedback through FeedbackApi and emits results to the
 * LogViewModel caller. When caching is on, a stored response under the finger key is emitted first
 * as Result.Cache. The request then runs and emits either Success or an error Result.
 */
package app.flowlog

import com.cyrerio.uni.network.ApiException
import app.network.support.ApiClient
import app.network.support.ErrorReporter
import app.network.support.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.AppLogger
import app.bud.util.JsonUtil
import app.bud.util.KvUtil

fun LogViewModel.submitFeedbackFlow(
    cache: Boolean,
    finger: String,
    content: String,
    contact: String? = null,
    images: List<String>? = null,
    video: List<String>? = null,
): Flow<Result<Any>> = flow {
    if (cache && finger.isNotEmpty()) {
        try {
            JsonUtil.fromJson(Any::class.java, KvUtil.getString(finger, null))?.let { cached ->
                emit(Result.Cache(cached))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.error(e, "flowOfIResult")
        }
    }
    val params = mutableMapOf<String, Any>(
        "content" to content
    ).apply {
        contact?.let { put("contact", it) }
        images?.let { put("images", it) }
        // Empty video lists are left out of the body, while empty image lists are still sent.
        video?.let { if (it.isNotEmpty()) put("video", it.toMutableList()) }
    }
    val result = ApiClient.api.create(FeedbackApi::class.java).submit(params)
    if (result.isSuccess) {
        ErrorReporter.cacheResult(cache, finger, result)
        emit(
            Result.Success(
                result.data,
                result.code,
                result.message
            )
        )
    } else {
        ApiException(
            result.code,
            result.message
        ).also {
            emit(Result.ResultFactory.error(it))
            ErrorReporter.reportApiError(it, finger)
        }
    }
}
