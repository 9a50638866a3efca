/*
 * Fills the loading grid with eight cells drawn by CollectLambdas.collectItemsContent.
 */
package album.ui3

import androidx.compose.foundation.lazy.grid.LazyGridScope

object SkeletonGridContent : Function1<LazyGridScope, Unit> {
    override fun invoke(scope: LazyGridScope) {
        scope.items(8, itemContent = CollectLambdas.collectItemsContent)
    }
}
