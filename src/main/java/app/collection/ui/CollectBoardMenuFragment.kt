/*
 * A bottom-sheet menu (a BottomSheetDialogFragment imported as ShareToTwitterAction) for one
 * CollectBoard, read from the "data" argument when the view is created. It builds a list of
 * ShareMenuItem entries: two edit entries only for users who pass the authority check, and a
 * report entry for everyone. Each entry's click opens its dialog or activity and then closes this
 * sheet. The list is drawn by ShareScreen inside a ComposeView, together with a MakePublicHandler
 * and a DismissBoardAction, both given this fragment.
 */
package app.collection.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.collection.ui.DismissBoardAction as DialogDismissClickListener
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectShareViewModel
import app.bud.util.hasAuthority
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as ShareToTwitterAction
import app.share2.ShareMenuItem
import app.ui4.showDialogIn
import app.userinfo.ShareScreen
import collection.CollectBoardEditDialog
import collection.CollectDialogFragment
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.ReportActivity
import com.cyrerio.uni.business.timeline.collection.CollectBoard

class CollectBoardMenuFragment: ShareToTwitterAction() {

    lateinit var board: CollectBoard

    // The share sheet's view model takes LoginApi: it is made by the (Hilt) host's factory.
    override val defaultViewModelProviderFactory get() = requireActivity().defaultViewModelProviderFactory
    /**
     * Holds the Lazy returned by viewModels, not the model itself, so the model is created only
     * when .value is read.
     */
    val viewModel = viewModels<CollectShareViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The arguments must carry a CollectBoard under "data": if arguments or the key is null,
        // the non-null cast throws.
        board = arguments?.getSerializable("data") as CollectBoard
        val options: MutableList<ShareMenuItem> = ArrayList()
        // 编辑
        if (LoginModel.userInfo.hasAuthority(4)) {
            // When hasAuthority(4) fails, the menu holds only the report entry.
            options.apply {
                add(ShareMenuItem(getString(R.string.edit_rating), R.drawable.action_edit_rating) {
                    // If the fragment has no activity, the click does nothing and the sheet stays
                    // open, because the dismiss call is inside let.
                    activity?.let {
                        val dialog = CollectBoardEditDialog().apply {
                            // The edit dialog gets the same board under the same "data" key that
                            // this fragment reads (named through this fragment: inside apply, a
                            // bare "board" is the dialog's own, still null).
                            arguments = bundleOf("data" to this@CollectBoardMenuFragment.board)
                        }
                        dialog.showDialogIn(it)
                        // The new dialog is shown before this sheet closes, and
                        // dismissAllowingStateLoss avoids the exception dismiss() throws after
                        // state is saved.
                        dismissAllowingStateLoss()
                    }
                })
                add(ShareMenuItem(getString(R.string.edit_level), R.drawable.action_edit_level) {
                    activity?.let {
                        val dialog = CollectDialogFragment().apply {
                            arguments = bundleOf("data" to board)
                        }
                        dialog.showDialogIn(it)
                        dismissAllowingStateLoss()
                    }
                })
            }
        }
        options.add(ShareMenuItem(getString(R.string.report), R.drawable.share_to_report) {
            // Unlike the edit entries, the sheet is dismissed even when there is no context and no
            // activity is started.
            context?.let {
                Intent(it, ReportActivity::class.java).apply {
                    // The board id is sent as a String extra, with "collection" as the page name
                    // and the integer 3 as the type.
                    putExtra("id", board.board_id.toString())
                    putExtra("pageName", "collection")
                    putExtra("type", 3)
                    it.startActivity(this)
                }
            }
            dismissAllowingStateLoss()
        })
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ShareScreen(options, MakePublicHandler(this@CollectBoardMenuFragment), DialogDismissClickListener(this@CollectBoardMenuFragment))
            }
        }
    }
}
