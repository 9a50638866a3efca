/*
 * Animates a value toward 16 or 0 based on the boolean argument, then draws BudItem for
 * buds.value[index]. BudItemsContent creates it and passes its own dirty flags as changed.
 */
package album.ui

import androidx.compose.ui.e_2
import b7.a_2
import com.cyrerio.uni.business.home.entity.BudEntity
import o2.f_2
import p0.l_2
import p0.x3_2
import u.r1_2
import z.h_2

/**
 * AnimatedBudItem - Animates the bud item depending on its reorder state
 */
class AnimatedBudItem(
    private val index: Int,
    private val buds: x3_2<List<BudEntity>>,
    private val changed: Int
) : Function4<h_2, Boolean, l_2, Int, Unit> {
    override fun invoke(scaffoldPadding: h_2, drawerState: Boolean, composer: l_2, int: Int) {
        // When int has no 0x70 bits, composer.a(drawerState) adds 32 or 16. For int 0 and true,
        // dirty is 32, and 32 and 0x2d1 is 0, so the item is drawn.
        val dirty = if ((int and 0x70) == 0) int or (if (composer.a(drawerState)) 32 else 16) else int
        if ((dirty and 0x2d1) == 144 && composer.g()) {
            composer.D()
        } else {
            val targetValue = if (drawerState) 16f else 0f

            composer.t(-1407150062)
            val animatable = u.e_2.a(f_2(targetValue), r1_2.c_5, u.e_2.a, "DpAnimation", null, composer, 0)
            composer.H()

            val value_bud = (animatable.value as f_2).b

            // Only the 0x70 bits of changed are kept, and 0x200 is added; a changed value of 32
            // gives 544.
            BudItem(
                a_2.j(e_2.a_2.c, value_bud, null, 30),
                index,
                buds.value[index],
                composer,
                (changed and 0x70) or 0x200,
                0
            )
        }
    }
}
