/*
 * Reports a completed share by calling the login API's shareWork endpoint with the entity's id as
 * the only map entry.
 */
package app.share2

import app.network.support.ApiClient
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginApi
import kotlinx.coroutines.CoroutineScope

class ReportShareResultCoroutine(private val entity: BudEntity) {
    /**
     * Nothing here catches request failures, so they propagate to the caller.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        ApiClient.api.create(LoginApi::class.java).shareWork(
            mapOf("id" to entity.id)
        )
    }
}
