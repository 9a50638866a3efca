/*
 * Hosts the owed-balance notice as a non-cancelable dialog whose whole content is the OWED_CONTENT
 * composable in a ComposeView.
 */
package ban.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import ban.notice.OwedComposables.OWED_CONTENT
import app.ui6.BaseDialogFragment
class BanOwedNoticeDialog : BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Back presses and outside taps cannot close the dialog.
        isCancelable = false
        return ComposeView(requireContext()).apply {
            // The composition lives as long as the dialog's view tree lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent(OWED_CONTENT)
        }
    }

    /**
     * Also reports the dialog as non-dismissible to the base dialog class.
     */
    override fun isDismissible(): Boolean {
        return false
    }
}
