/*
 * Passes the save string resource, a click modifier that runs AlbumSortLoader, a fixed color and
 * a_2.o(16) to l1_2.b for the album sort screen's top bar.
 */
package album.ui

import androidx.compose.material3.l1_2
import androidx.compose.ui.e_2
import app.ui4.ClickModifier
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumSortViewModel
import app.ui.a_2
import app.ui2.y_2
import p0.l_2
import z.f1_2
import z1.f_2

/**
 * SortTopAppBar - Save action in the top app bar of the album sort screen
 */
class SortTopAppBar(private val viewModel: AlbumSortViewModel) : Function3<f1_2, l_2, Int, Unit> {
    override fun invoke(scaffoldPadding: f1_2, composer: l_2, int: Int) {
        // Drawing is skipped only when int and 0x51 equals 16 and composer.g() is true.
        if ((int and 0x51) == 16 && composer.g()) {
            composer.D()
        } else {
            // Each drawing pass builds a new AlbumSortLoader from the same held viewModel.
            l1_2.b(
                f_2.a(R.string.save, composer),
                ClickModifier.clickable(e_2.a_2.c, AlbumSortLoader(viewModel)),
                y_2.c(0xFFFFBE22),
                a_2.o(16),
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 3456, 0, 131056
            )
        }
    }
}
