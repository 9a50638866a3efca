/*
 * Holds the bud selection as Compose snapshot state, so composables reading buds recompose when
 * buds are added or removed.
 */
package app.compose

import com.cyrerio.uni.business.home.entity.BudEntity
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

class CollectState {
    val buds = mutableStateListOf<BudEntity>()
    val selectionMode = mutableStateOf(false)

    val budCount: Int get() = buds.size

    fun addBud(bud: BudEntity) {
        // Duplicates are ignored by equality. Removing a bud that is absent does nothing.
        if (!buds.contains(bud)) {
            buds.add(bud)
        }
    }

    fun removeBud(bud: BudEntity) {
        buds.remove(bud)
    }
}
