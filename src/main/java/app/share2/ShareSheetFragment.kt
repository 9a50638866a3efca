/*
 * Shows the web share panel as a bottom sheet with a Compose screen, built from the WebShareBean
 * passed in arguments under "data" and the fragment's UserViewModel; the screen's callback
 * dismisses the sheet.
 */
package app.share2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.cyrerio.uni.business.share.dialog.WebShareBean
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import app.share2.HiltShareSheetFragment as BaseBottomSheetFragment

/**
 * 通用 Web 分享面板
 */
class ShareSheetFragment : BaseBottomSheetFragment() {

    private val userViewModel: UserViewModel by viewModels()
    private lateinit var bean: WebShareBean

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If the argument is missing or is not a WebShareBean, no view is created.
        bean = arguments?.getSerializable("data") as? WebShareBean ?: return null

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the destruction of the view tree's lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                WebShareScreen(
                    model = userViewModel,
                    bean = bean,
                    function = {
                        dismissAllowingStateLoss()
                    }
                )
            }
        }
    }
}
