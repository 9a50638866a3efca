package app.collection.ui


import album.ui3.CollectionContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel

/** The works part of the collection detail screen (tabs and grid of the board's works). */
internal class CollectionDetailContent2(
    private val viewModel: CollectionDetailViewModel?
) {
    @Composable
    operator fun invoke() {
        CollectionContent(Modifier, viewModel)
    }
}
