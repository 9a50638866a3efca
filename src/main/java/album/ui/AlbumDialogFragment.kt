package album.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.ui4.showToast
import app.ui6.BaseDialogFragment
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.album.AlbumData
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumTarget

/**
 * AlbumDialogFragment - Bottom sheet that creates an album, or renames the album given as "data"
 */
class AlbumDialogFragment : BaseDialogFragment() {

    val viewModel: AlbumTarget by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The name field takes focus on open, so the window shrinks above the keyboard.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The screen draws a sheet with rounded top corners, so it sits full width at the bottom.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // "type" (1 worlds, 2 models) and "source" only matter when creating.
        viewModel.type = arguments?.getInt("type", 1) ?: 1
        viewModel.source = arguments?.getString("source")

        viewModel.error.observe(this) {
            hideLoading()
            it.message?.let(::showToast)
        }
        viewModel.albumLiveData.observe(this) {
            hideLoading()
            showToast(getString(R.string.collect_create_successfully))
            dismissAllowingStateLoss()
        }
        viewModel.successLiveData.observe(this) {
            hideLoading()
            showToast(getString(R.string.edit_success))
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing or mistyped "data" means create mode.
        val data = arguments?.getSerializable("data") as? AlbumData

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CreateAlbumScreen(data = data, target = viewModel, onClose = { dismiss() })
            }
        }
    }
}
