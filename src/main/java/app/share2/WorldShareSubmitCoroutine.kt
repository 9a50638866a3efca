/*
 * Calls ShareDialogFragment.shareToTwitter for the held entity with a callback that does nothing;
 * run throws NullPointerException if the entity is null.
 */
package app.share2

import com.cyrerio.uni.business.home.entity.BudEntity

class WorldShareSubmitCoroutine(
    private val entity: BudEntity?
) {
    suspend fun run() {
        ShareDialogFragment.shareToTwitter(
            entity!!,
            WorldShareNoOpCallback
        )
    }

    private object WorldShareNoOpCallback : Function0<Unit> {
        override fun invoke() = Unit
    }
}
