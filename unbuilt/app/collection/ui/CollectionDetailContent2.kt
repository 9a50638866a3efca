package app.collection.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel
import kotlin.Unit

internal class CollectionDetailContent2(
    private val viewModel: CollectionDetailViewModel
) : Function3<Any?, Composer, Int, Unit?> {
    override fun invoke(
        scope: Any?,
        composer: Composer,
        changed: Int
    ) {
        // Bit 16 set with bit 64 and bit 1 clear means the parameters are unchanged, so an
        // already-composed group can be skipped instead of re-running CollectionContent.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            CollectionContent(Modifier.Companion, viewModel, composer, 70, 0)
        }
    }
}
