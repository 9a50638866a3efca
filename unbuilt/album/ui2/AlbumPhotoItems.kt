/*
 * Builds the content for each item in a lazy list of BudEntity values. The item's index selects
 * the entity, which goes to BudItemCard with the shared callbacks, the view model and a
 * ModelCoverClickAction built for that index.
 */
package album.ui2

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import lambda.LambdaBase
import app.compose.CollectState
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel
import functions.ComposeFunction4

class AlbumPhotoItems(
    val entities: List<BudEntity>,
    val callbacks: CollectState,
    val viewModel: AlbumDetailViewModel,
    val context: Context
) : LambdaBase(4), ComposeFunction4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // The index must lie within entities, or the lookup throws IndexOutOfBoundsException.
        val entity = entities[index]
        BudItemCard(entity, callbacks, viewModel, ModelCoverClickAction(viewModel, entities, index, context))
    }
}
