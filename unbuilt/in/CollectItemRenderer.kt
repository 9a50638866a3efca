/*
 * Adapts BudItem to an item callback: each call renders one BudEntity with the current shared
 * collection state, and the index argument is ignored.
 */
package `in`

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.cyrerio.uni.business.home.entity.BudEntity

class CollectItemRenderer(
    private val collectState: MutableState<CollectState>
) : @Composable (budEntity: BudEntity, index: Int) -> Unit {

    @Composable
    override fun invoke(
        budEntity: BudEntity,
        index: Int
    ) {
        BudItem(collectState = collectState.value, budEntity = budEntity)
    }
}
