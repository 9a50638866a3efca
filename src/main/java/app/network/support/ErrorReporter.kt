/*
 * Static helpers for request results. One hands an ApiException and the request name to
 * UniNetWork's error-code tracking. The other stores a result's data as JSON under that name, only
 * when asked and only for a non-empty name, and swallows any exception.
 */
package app.network.support

import com.cyrerio.uni.network.ApiException
import com.cyrerio.uni.network.IResult
import com.cyrerio.uni.network.UniNetWork
import app.bud.util.JsonUtil
import app.bud.util.KvUtil

object ErrorReporter {

    @JvmStatic
    fun reportApiError(error: ApiException, name: String) {
        UniNetWork.trackUniErrCode(error, name)
    }

    @JvmStatic
    fun <T> cacheResult(isShouldCache: Boolean, name: String, res: IResult<T>) {
        try {
            if (name.isEmpty()) return

            if (isShouldCache && name.isNotEmpty()) {
                name.apply {
                    KvUtil.putString2(this, JsonUtil.toJson(res.data))
                }
            }
        } catch (e: Exception) {
            // Caching is best-effort; failures are ignored
        }
    }
}
