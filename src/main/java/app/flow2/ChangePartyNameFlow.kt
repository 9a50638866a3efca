/*
 * Renames a party through partyService.updateParty and streams the outcome to the collector as
 * Result values. When caching is on and cachedJson is non-empty, the string KvUtil.getString
 * returns for it is parsed first and, if that gives a value, emitted as Result.Cache. A collector
 * can therefore see Cache followed by Success or Error. A failed cache read is only logged and
 * never stops the network request.
 */
package app.flow2

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import logging.AppLogger
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.party.PartyViewModel
import com.cyrerio.uni.network.ApiException
import com.cyrerio.uni.network.IResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class ChangePartyNameFlow(
    private val useCache: Boolean,
    private val cachedJson: String,
    private val viewModel: PartyViewModel,
    private val endpoint: String,
    private val partyName: String
) {
    suspend fun FlowCollector<Result<Any>>.invoke() {
        if (useCache && cachedJson.isNotEmpty()) {
            try {
                val cachedResult: Any? = JsonUtil.fromJson<Any>(
                    Any::class.java,
                    KvUtil.getString(cachedJson, null)
                )
                if (cachedResult != null) {
                    emit(Result.Cache(cachedResult))
                }
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation still propagates instead of being swallowed
                // by the generic handler below.
                throw e
            } catch (e: java.lang.Exception) {
                AppLogger.error(e, "flowOfIResult")
            }
        }
        val response = viewModel.partyService.updateParty(
            endpoint,
            mapOf("name" to partyName),
        )
        if (response.isSuccess) {
            ErrorReporter.cacheResult(useCache, cachedJson, response)
            emit(
                Result.Success(response.data, response.code, response.message)
            )
        } else {
            // A non-success response becomes an ApiException carrying the server code and message.
            val err = ApiException(response.code, response.message)
            emit(Result.Error(err, err.errorCode, err.message))
            ErrorReporter.reportApiError(err, cachedJson)
        }
    }
}
