/*
 * Saves the store's current page index and category to key-value storage, handing the write to
 * withIO from a suspend call.
 */
package app.feature.tracking

import app.bud.util.KvUtil
import app.network.support.withIO
import com.cyrerio.uni.business.feature.FeatureListFragment

class SaveStorePageIndexSuspend(val feature: FeatureListFragment) {
    /**
     * Each run writes two keys: the mapped page index first, then the category.
     */
    class SaveStorePageIndexBlock(val feature: FeatureListFragment) : suspend () -> Unit {
        override suspend fun invoke() {
            KvUtil.putInt2(
                when (feature.pageType) {
                    1 -> 2
                    0 -> 1
                    else -> 0
                }, "last_store_index"
            )

            KvUtil.putInt2(feature.category, "last_store_category")
        }
    }

    /**
     * Callers must be inside a coroutine, and the block reads feature's fields when it runs.
     */
    suspend operator fun invoke() {
        withIO(SaveStorePageIndexBlock(feature))
    }
}
