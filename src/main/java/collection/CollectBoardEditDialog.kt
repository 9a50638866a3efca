/*
 * Edits a collect board's rating in a dialog fragment. It reads a CollectBoard from the "data"
 * argument and wires the OK button to EditClickListener case 0, which starts the update on
 * AdminEditModel. The dialog observes that model's success and error LiveData: success passes the
 * edit_success text to copyToClipboard and closes the dialog, and errors go through
 * ShowErrorAction. The board must be set before OK is pressed, so the dialog closes itself when
 * none arrives.
 */
package collection

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.viewModels
import app.collection.AdminEditModel
import app.timeline.ui.ReportClickListener
import app.ui.binding.RatingDialogBinding
import app.ui4.copyToClipboard
import app.ui4.observe as observeLiveData
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.network.LitNetError
import app.ui6.BaseDialogFragment

class CollectBoardEditDialog : BaseDialogFragment() {

    /**
     * Filled from arguments in onViewCreated; EditClickListener case 0 reads it with !!, which
     * holds because the dialog closes when it stays null.
     */
    var board: CollectBoard? = null

    /**
     * Assigned in onCreateView; EditClickListener reads ratingInput through it, so clicks must
     * come after the view exists.
     */
    lateinit var binding: RatingDialogBinding

    val viewModel: AdminEditModel by viewModels()

    /**
     * Error observer as a function object: an error whose message is null produces no output at
     * all.
     */
    class ShowErrorAction : (LitNetError) -> Unit {

        override fun invoke(error: LitNetError) {
            val message = error.message
            if (message != null) {
                copyToClipboard(message)
            }
        }

        companion object {
            /**
             * One shared instance, exposed as a plain static field, serves every dialog's error
             * observer.
             */
            @JvmField
            val instance: (LitNetError) -> Unit = ShowErrorAction()
        }
    }

    companion object {
        const val defaultIndex: Int = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RatingDialogBinding.inflate(inflater)
        // Drops the title bar and clears the window background so only the inflated layout is
        // visible.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The `is` check keeps a missing or differently typed argument from throwing on the cast;
        // board then stays as it was.
        if (arguments?.getSerializable("data") is CollectBoard) {
            board = arguments?.getSerializable("data") as CollectBoard
        }
        if (board == null) {
            // The state-loss variant lets the dismiss go through even if the fragment's state was
            // already saved.
            dismissAllowingStateLoss()
            return
        }
        binding.ratingInput.setText("")
        binding.cancelButton.setOnClickListener(ReportClickListener(this, 1))
        // Case 0 checks the input and sends the rating request.
        binding.okButton.setOnClickListener(EditClickListener(this, 0))
        val model = viewModel
        // The Boolean payload is ignored; any success emission shows the message and closes the
        // dialog.
        observeLiveData(this, model.successLiveData) { _: Boolean ->
            val content = getString(R.string.edit_success)
            copyToClipboard(content)
            dismissAllowingStateLoss()
        }
        observeLiveData(this, model.error, ShowErrorAction.instance)
    }
}
