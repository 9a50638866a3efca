package album.ui

import com.cyrerio.uni.business.home.entity.BudEntity
import androidx.compose.runtime.State

/**
 * BudAt - Provides the BudEntity at a given index from the buds state
 */
class BudAt(private val buds: State<List<BudEntity>>) : Function1<Int, BudEntity> {
    override fun invoke(index: Int): BudEntity {
        // Throws IndexOutOfBoundsException if the index is outside the current buds list.
        return buds.value[index]
    }
}
