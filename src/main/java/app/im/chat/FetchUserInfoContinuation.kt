/*
 * Fetches a user profile by uid through LoginApi, then inside withMain on this scope stamps the
 * requested uid onto the returned data and passes it to IMRepository.refreshUser. Exceptions from
 * the request are reported to ThrowableTracker.
 */
package app.im.chat

import app.errors.ThrowableTracker
import app.network.support.ApiClient
import app.network.support.withMain
import com.cyrerio.uni.business.login.LoginApi
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.fetchUserInfo(recipientId: String?) {
    try {
        // A null or empty id returns before any request is made.
        if (recipientId.isNullOrEmpty()) {
            return
        }
        val loginApi = ApiClient.api.create(LoginApi::class.java)
        val params = mapOf("uid" to recipientId)
        val result = loginApi.queryUser(params)
        withMain({
            val userInfo = result.data!!
            // The requested id overwrites the returned uid, so the refreshed record is keyed by
            // the id the caller asked for.
            userInfo.uid = recipientId
            IMRepository.refreshUser(userInfo)
        }, this)
    } catch (e: Exception) {
        ThrowableTracker.track("B0300", "ImModel rong get userInfo fail", e)
    }
}
