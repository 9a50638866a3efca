/*
 * Renders AlbumDetailScreen for the held view model when invoked as composable content.
 */
package album.ui

import album.ui2.AlbumDetailScreen
import androidx.compose.ui.e_2
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel
import p0.l_2
import z.h_2

/**
 * AlbumDetailContent - Renders the album detail screen content
 */
class AlbumDetailContent(private val viewModel: AlbumDetailViewModel) : Function3<h_2, l_2, Int, Unit> {
    override fun invoke(scaffoldPadding: h_2, composer: l_2, int: Int) {
        // Drawing is skipped only when int and 0x51 equals 16 and composer.g() is true; int 17
        // gives 17, so the screen is drawn.
        if ((int and 0x51) == 16 && composer.g()) {
            composer.D()
        } else {
            AlbumDetailScreen(e_2.a_2.c, viewModel, composer, 70, 0)
        }
    }
}
