/*
 * Builds one reorderable list row. It takes the bud at index i, wraps an AnimatedBudItem as
 * composable content, and hands both to e_2.a with the held reorder state.
 */
package album.ui

import a0.d_2
import com.cyrerio.uni.business.home.entity.BudEntity
import gs.e_2
import gs.h_2
import p0.l_2
import p0.x3_2
import w0.b_2

/**
 * BudItemsContent - Reorderable list item content for a bud
 */
class BudItemsContent(
    private val buds: x3_2<List<BudEntity>>,
    private val reorderState: h_2
) : Function4<d_2, Int, l_2, Int, Unit> {
    override fun invoke(contentState: d_2, i: Int, composer: l_2, int: Int) {
        // For int 0 with composer.I and composer.c both false, dirty becomes 2 or 16 = 18. Then 18
        // and 0x2db is 18, not 146, so the row is drawn.
        var dirty = if ((int and 0xe) == 0) (if (composer.I(contentState)) 4 else 2) or int else int
        if ((int and 0x70) == 0) {
            dirty = dirty or (if (composer.c(i)) 32 else 16)
        }
        if ((dirty and 0x2db) == 146 && composer.g()) {
            composer.D()
        } else {
            // An index outside buds.value throws IndexOutOfBoundsException.
            val bud = buds.value[i]

            val content = b_2.b(
                composer,
                -1122352035,
                AnimatedBudItem(
                    index = i,
                    buds = buds,
                    changed = dirty
                )
            )
            e_2.a(contentState, reorderState, bud, null, null, false, content, composer, 0x180200 or (dirty and 0xe), 28)
        }
    }
}
