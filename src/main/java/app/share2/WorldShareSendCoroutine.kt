/*
 * Calls ShareDialogFragment.prepareShareUri for the held entity with a callback that does nothing;
 * run throws NullPointerException if the entity is null.
 */
package app.share2

import com.cyrerio.uni.business.home.entity.BudEntity

class WorldShareSendCoroutine(
    private val entity: BudEntity?
) {

    suspend fun run() {
        ShareDialogFragment.prepareShareUri(
            entity!!,
            ShareSendNoOpCallback
        )
    }

    private object ShareSendNoOpCallback : Function0<Unit> {
        override fun invoke() = Unit
    }
}
