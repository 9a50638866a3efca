/*
 * Shows an undimmed dialog that cannot be cancelled, with a Compose view as its content.
 * Launcher.show stores the title and content in the arguments and shows the dialog through the
 * FeatureDetailActivity. onCreateView reads those values back and renders showConfirmDialog, whose
 * trailing lambda is the only way the dialog closes.
 */
package app.ui.listing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.ui4.showDialogSafely
import app.ui6.BaseDialogFragment
import com.cyrerio.uni.business.feature.FeatureDetailActivity

class QaDialogs : BaseDialogFragment() {

    override fun shouldDim(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back presses and outside taps are ignored, so only the composable's callback can dismiss
        // the dialog.
        isCancelable = false
        val context = requireContext()
        val compose = ComposeView(context)
        // Disposes the composition when the view tree's lifecycle is destroyed.
        compose.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        var title = ""
        var content = ""
        arguments?.apply {
            // A missing key, or missing arguments, leaves both values as empty strings.
            title = getString("title", "")
            content = getString("content") ?: ""
        }

        compose.setContent {
            showConfirmDialog(
                title = title,
                content = content,
            ) {
                dismissAllowingStateLoss()
            }
        }

        return compose
    }

    companion object Launcher {

        const val DEFAULT_FLAGS = 0

        fun show(context: FeatureDetailActivity, title: String, content: String) {
            val dialog = QaDialogs()
            dialog.arguments = Bundle().apply {
                putString("title", title)
                putString("content", content)
            }
            context.showDialogSafely(dialog)
        }
    }
}
