package ban.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.z3
import app.ui6.BaseDialogFragment
/**
 * Blocking notice for an owed account; it cannot be dismissed by back press, outside tap or the
 * base dismiss check.
 */
class BanOwedNoticeDialog : BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        isCancelable = false
        return ComposeView(requireContext()).apply {
            // Composition strategy taken as-is from z3.a_2.a.
            setViewCompositionStrategy(z3.a_2.a)
            setContent(OWED_CONTENT)
        }
    }

    override fun isDismissible(): Boolean {
        return false
    }
}
