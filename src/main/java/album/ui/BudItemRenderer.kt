/*
 * Adapts the shared selection state into the per-item composable RefreshList calls for each item.
 */
package album.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.cyrerio.uni.business.home.entity.BudEntity
import app.compose.CollectState
import album.ui2.show

class BudItemRenderer(private val selection: MutableState<CollectState>) {
    @Composable
    operator fun invoke(item: BudEntity, index: Int) {
        // Reads selection.value on every call, so each item draws against the current selection;
        // index is unused.
        show(selection.value, item)
    }
}
