/*
 * Picks the card for a bud: AlbumItem for standard-type buds, otherwise BudItemCard, both with
 * empty click handlers.
 */
package album.ui2

import androidx.compose.runtime.Composable
import app.bud.util.isStandardType
import com.cyrerio.uni.business.home.entity.BudEntity
import app.compose.CollectState

@Composable
fun show(
    state: CollectState,
    bud: BudEntity
) {
    if (bud.isStandardType) {
        AlbumItem(bud, state, null) {}
    } else {
        BudItemCard(bud, state, null) {}
    }
}
