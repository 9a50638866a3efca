/*
 * Dialog for adding a label or renaming an existing one, built on the rating dialog layout. Its
 * arguments supply a WorkTag, whose id "new" means add, and a type. OK opens a confirmation whose
 * callback calls the view model. The fragment watches the view model's extraState and error
 * streams to report the outcome, post SaveSuccessEvent and close.
 */
package app.im.chat

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.viewModels
import app.event.SaveSuccessEvent
import app.ui.binding.RatingDialogBinding
import app.ui.listing.ConfirmDialog
import app.ui6.BaseDialogFragment as DialogDismissClickListener
import app.ui4.copyToClipboard
import app.ui4.observe
import com.cyrerio.config.WorkTag
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import org.greenrobot.eventbus.EventBus

class LabelEditFragment : DialogDismissClickListener() {
    private val viewModel: GameDetailModel by viewModels()
    private var label: WorkTag? = null
    private var type = 1
    private lateinit var binding: RatingDialogBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RatingDialogBinding.inflate(inflater)
        // Drops the title bar and clears the window background so only the layout's own drawing
        // shows.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Anything other than a WorkTag leaves label null, and the dialog then dismisses itself
        // below.
        if (arguments?.getSerializable("label") is WorkTag) {
            label = arguments?.getSerializable("label") as WorkTag
        }
        // getInt never returns null, so this only fails when arguments is null; a bundle without
        // "type" yields 0, not the default 1.
        if (arguments?.getInt("type") != null) {
            type = arguments?.getInt("type")!!
        }
        // With no label there is nothing to edit, so the dialog closes before any button is wired.
        if (label == null) {
            dismissAllowingStateLoss()
            return
        }
        // For "new" the field starts empty with a hint; otherwise the current name is prefilled.
        if (TextUtils.equals(label!!.id, "new")) {
            binding.titleView.text = getString(R.string.add_new_label)
            binding.ratingInput.hint = getString(R.string.enter_label_name)
        } else {
            binding.titleView.text = getString(R.string.edit_label)
            binding.ratingInput.setText(label!!.name)
        }
        binding.ratingInput.inputType = InputType.TYPE_CLASS_TEXT
        // Caps names at 20 characters; assigning filters replaces any already on the field.
        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
        binding.ratingInput.filters = filters
        binding.cancelButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.okButton.setOnClickListener {
            // Blank names are rejected before confirmation, with the prompt text handed to
            // copyToClipboard.
            if (binding.ratingInput.text.toString().isEmpty()) {
                copyToClipboard(getString(R.string.enter_label_name))
                return@setOnClickListener
            }
            // The text is captured at this click, so edits made while the confirmation is open are
            // not saved.
            ConfirmDialog.show(
                requireContext(), null, getString(R.string.are_you_sure_you_want_to_save_them_tags_8),
                getString(R.string.cancel), getString(R.string.confirm), false,
                LabelSaveCallback(
                    this@LabelEditFragment,
                    binding.ratingInput.text.toString()
                )
            )
        }
        // Any extraState emission counts as a successful save: report it, notify listeners through
        // EventBus, then close.
        observe(this, viewModel.extraState) {
            val msg = getString(R.string.success)
            copyToClipboard(msg)
            EventBus.getDefault().post(SaveSuccessEvent())
            dismissAllowingStateLoss()
        }
        // Errors leave the dialog open so the user can try again; a null message is skipped.
        observe(this, viewModel.error) {
            val message = it.message
            if (message != null) {
                copyToClipboard(message)
            }
        }
    }

    /**
     * Nested, so it can read the fragment's private viewModel, type and label when confirmed.
     */
    class LabelSaveCallback(
        private val fragment: LabelEditFragment,
        private val text: String,//标签标题
    ) :
        ConfirmDialog.Callback {
        override fun onConfirm() {
            // Reads the fragment's type when confirmed, so it uses whatever value was taken from
            // the arguments. The "new" entry adds a label of that type (no id); any other is
            // renamed by its id.
            fragment.viewModel.likeOrUnlike(fragment.type, fragment.label?.id?.takeUnless { it == "new" }, text)
        }

        /**
         * Cancelling does nothing here; the edit dialog stays open with its text.
         */
        override fun onCancel() {}
    }
}
