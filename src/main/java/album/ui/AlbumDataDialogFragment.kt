/*
 * Shows a dialog whose Compose content is an AlbumActionBar for the AlbumData passed in the
 * arguments. The bar's select action goes through ConfirmResultHandler, which reports to
 * mConfirmResult and then dismisses, while its dismiss action only dismisses.
 */
package album.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.ui6.BaseDialogFragment
import com.cyrerio.uni.business.timeline.album.AlbumData

/**
 * AlbumDataDialogFragment - Dialog showing the album data passed in its arguments
 */
class AlbumDataDialogFragment : BaseDialogFragment() {

    lateinit var board: AlbumData
    var mConfirmResult: ((Boolean) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Requires a serializable AlbumData under "data"; missing arguments or a missing value
        // make the non-null cast throw.
        board = arguments?.getSerializable("data") as AlbumData

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AlbumActionBar(
                    data = board,
                    onSelectWorks = ConfirmResultHandler(this@AlbumDataDialogFragment),
                    onDismiss = DismissHandler(this@AlbumDataDialogFragment)
                )
            }
        }
    }
}
