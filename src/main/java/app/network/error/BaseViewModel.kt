/*
 * Runs suspend calls that return IResult in viewModelScope through launchRequest, sending each
 * result either to a LiveData or to a callback. Every error goes through ReportingErrorHandler,
 * which posts it to error, calls the optional handler and, when a name is given, sends a tracking
 * event. Each entry point returns viewModelScope itself rather than a per-request job, so
 * cancelling it stops every request of this view model.
 */
package app.network.error

import analytics.TrackEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrerio.uni.network.IResult
import com.cyrerio.uni.network.LitNetError
import app.network.support.launchRequest
import kotlinx.coroutines.CoroutineScope

abstract class BaseViewModel : ViewModel() {

    /**
     * 底层请求错误
     * */
    val error = MutableLiveData<LitNetError>()

    /**
     * This is the same object as error, so observers of either one see the same values.
     */
    val errorLiveData: MutableLiveData<LitNetError> = error

    /**
     * 统一处理网络请求结果
     * */
    fun <T> launchWithLiveData(
        block: suspend () -> IResult<T>,
        liveData: MutableLiveData<T>,
        name: String,
    ): CoroutineScope {
        return launchInViewModelScope(block, liveData, name)
    }

    fun launch(
        block: suspend () -> IResult<Any?>,
    ) {
        // It passes no LiveData, no result callback and a blank name, so reportError sends no
        // event.
        launchInViewModelScope(block, null, "")
    }

    /**
     * Results go to success; errors are posted to error, then passed to the optional handler.
     */
    fun <T> launch(
        block: suspend () -> IResult<T>,
        success: (T) -> Unit,
        error: ((LitNetError) -> Unit)? = null,
    ): CoroutineScope = launchWithLifecycle(block, success, error)

    /**
     * The same as launch with a result callback.
     */
    fun <T> request(
        block: suspend () -> IResult<T>,
        success: (T) -> Unit,
        error: ((LitNetError) -> Unit)? = null,
    ): CoroutineScope = launchWithLifecycle(block, success, error)

    fun <T> launchWithLifecycle(
        block: suspend () -> IResult<T>,
        resultBlock: (T) -> Unit,
        errorHandler: ((LitNetError) -> Unit)? = null,
        name: String = "",
    ): CoroutineScope {
        val scope = viewModelScope
        scope.launchRequest(block, null, resultBlock, ReportingErrorHandler(this, errorHandler, name))
        return scope
    }

    private fun <T> launchInViewModelScope(
        block: suspend () -> IResult<T>,
        liveData: MutableLiveData<T>?,
        name: String,
    ): CoroutineScope {
        val scope = viewModelScope
        scope.launchRequest(block, liveData, null, ReportingErrorHandler(this, null, name))
        return scope
    }

    companion object {
        /**
         * Only a non-blank name sends the event; the event carries error.message as uniErrMsg and
         * error.code as message, with a count of 1.
         */
        fun reportError(viewModel: BaseViewModel, error: LitNetError, name: String) {
            if (name.isNotBlank()) {
                val eventObj = TrackEvent.create("app_throwable_handler", "name", name, "uniErrCode", "C0008")
                eventObj.putString("uniErrMsg", error.message)
                eventObj.putString("message", error.code)
                eventObj.putInt(1, "count").putString("level", "normal_net").track()
            }
        }
    }
}
