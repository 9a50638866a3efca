/*
 * Lets the user pick one of five levels (S, A, B, C, D) for a CollectBoard passed in the
 * arguments, then submits it through AdminEditModel.editCollection. The level buttons work as a
 * single-choice toggle: selectedIndex holds 1 to 5 or INITIAL_STATE, and the chosen button is the
 * only one at full image alpha. The view model's success and error LiveData are observed. Success
 * passes an edit-success string to copyToClipboard and dismisses the dialog.
 */
package collection

import app.collection.AdminEditModel
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.viewModels
import app.ui.binding.EditLevelDialogBinding
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import app.ui4.copyToClipboard
import app.ui4.observe as observeLiveData
import app.ui6.BaseDialogFragment as SceneSource

class CollectDialogFragment:SceneSource() {

    /**
     * Set in onCreateView, which must run before onViewCreated reads it.
     */
    lateinit var binding: EditLevelDialogBinding

    /**
     * Read from the arguments under KEY_DATA; if it stays null, the dialog dismisses itself.
     */
    var collectBoard: CollectBoard? = null

    /**
     * INITIAL_STATE means nothing is chosen; 1 to 5 stand for S, A, B, C and D in that order and
     * are sent unchanged to editCollection.
     */
    var selectedIndex = INITIAL_STATE

    val viewModel: AdminEditModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EditLevelDialogBinding.inflate(inflater)

        // dialog and its window are asserted non-null, so the fragment must be shown as a dialog;
        // the title bar is removed and the window background made transparent.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The type check covers both a missing argument and a Serializable of another type, so the
        // cast below only runs on a CollectBoard.
        if (arguments?.getSerializable(KEY_DATA) is CollectBoard) {
            collectBoard = arguments?.getSerializable(KEY_DATA) as CollectBoard
        }

        // Returning here, before any listener is set, means no click can reach collect() without a
        // board.
        if (collectBoard==null) {
            dismissAllowingStateLoss()
            return
        }

        selectedIndex = INITIAL_STATE

        binding.cancel.setOnClickListener { dismissAllowingStateLoss() }

        // Tapping the selected level again clears the choice and hides its image; tapping another
        // selects it and zeroes every other level's alpha. For example, with selectedIndex 3,
        // tapping levelS sets it to 1 and leaves only levelS at 255.
        binding.levelS.setOnClickListener {
            if (selectedIndex == 1) {
                selectedIndex = INITIAL_STATE
                binding.levelS.imageAlpha = 0
            } else {
                selectedIndex = 1

                binding.levelS.imageAlpha = 255
                binding.levelA.imageAlpha = 0
                binding.levelB.imageAlpha = 0
                binding.levelC.imageAlpha = 0
                binding.levelD.imageAlpha = 0
            }
        }

        binding.levelA.setOnClickListener {
            if (selectedIndex == 2) {
                selectedIndex = INITIAL_STATE
                binding.levelA.imageAlpha = 0
            } else {
                selectedIndex = 2

                binding.levelS.imageAlpha = 0
                binding.levelA.imageAlpha = 255
                binding.levelB.imageAlpha = 0
                binding.levelC.imageAlpha = 0
                binding.levelD.imageAlpha = 0
            }
        }

        binding.levelB.setOnClickListener {
            if (selectedIndex == 3) {
                selectedIndex = INITIAL_STATE
                binding.levelB.imageAlpha = 0
            } else {
                selectedIndex = 3

                binding.levelS.imageAlpha = 0
                binding.levelA.imageAlpha = 0
                binding.levelB.imageAlpha = 255
                binding.levelC.imageAlpha = 0
                binding.levelD.imageAlpha = 0
            }
        }

        binding.levelC.setOnClickListener {
            if (selectedIndex == 4) {
                selectedIndex = INITIAL_STATE
                binding.levelC.imageAlpha = 0
            } else {
                selectedIndex = 4

                binding.levelS.imageAlpha = 0
                binding.levelA.imageAlpha = 0
                binding.levelB.imageAlpha = 0
                binding.levelC.imageAlpha = 255
                binding.levelD.imageAlpha = 0
            }
        }

        binding.levelD.setOnClickListener {
            if (selectedIndex == 5) {
                selectedIndex = INITIAL_STATE
                binding.levelD.imageAlpha = 0
            } else {
                selectedIndex = 5

                binding.levelS.imageAlpha = 0
                binding.levelA.imageAlpha = 0
                binding.levelB.imageAlpha = 0
                binding.levelC.imageAlpha = 0
                binding.levelD.imageAlpha = 255
            }
        }

        binding.ok.setOnClickListener { collect() }

        observeLiveData(this, viewModel.successLiveData) {
            copyToClipboard(getString(R.string.edit_success))

            dismissAllowingStateLoss()
        }

        // A non-null error message goes to copyToClipboard; the dialog stays open so another level
        // can be sent.
        observeLiveData(this, viewModel.error) { it.message?.let { it1 -> copyToClipboard(it1) } }
    }

    /**
     * Without a chosen level, a prompt string goes to copyToClipboard and no request is made;
     * collectBoard is non-null here because onViewCreated has passed its guard.
     */
    fun collect() {
        if (selectedIndex == INITIAL_STATE) {
            copyToClipboard(getString(R.string.proposal_level))

            return
        }
        // 保存收藏
        viewModel.editCollection(collectBoard?.board_id.toString(), selectedIndex)
    }

    companion object {

        private const val KEY_DATA = "data"

        const val INITIAL_STATE = 0
    }
}
