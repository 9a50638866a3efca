/*
 * Dialog that shows a BudEntity's score in an editable field and reacts to the outcome of saving
 * it. onCreateView inflates the binding and makes the window untitled and transparent.
 * onViewCreated reads the entity, closes the dialog if none was passed, wires both buttons to
 * click dispatchers and observes GameDetailModel's budUpdated and error LiveData. A successful
 * update posts EditBudSuccessEvent with the entity and closes the dialog.
 */
package app.click

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.viewModels
import app.clicks.ClickDispatcher2
import app.clicks.ClickDispatcher3
import app.event.EditBudSuccessEvent
import app.ui.binding.RatingDialogBinding
import app.ui4.LiveDataObserver
import app.ui4.copyToClipboard
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import org.greenrobot.eventbus.EventBus
import app.ui6.BaseDialogFragment

class ScoreEditDialog : BaseDialogFragment() {
    lateinit var binding: RatingDialogBinding
    val viewModel: GameDetailModel by viewModels()
    var budEntity: BudEntity? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RatingDialogBinding.inflate(inflater)
        // The forced unwraps require the fragment to be shown as a dialog; embedded as a plain
        // fragment, dialog would be null here.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A BudEntity in the "data" argument replaces any budEntity set on the property; otherwise
        // the property's value is kept.
        val rawScore = arguments?.getSerializable("data")
        if (rawScore is BudEntity) {
            budEntity = rawScore
        }
        if (budEntity == null) {
            dismissAllowingStateLoss()
            return
        }
        // The field is prefilled with the current score as text, so it starts out non-empty.
        binding.ratingInput.setText("${budEntity!!.score}")
        binding.cancelButton.setOnClickListener(ClickDispatcher2(this, 22))
        binding.okButton.setOnClickListener(ClickDispatcher3(this, 19))
        LiveDataObserver.observe(this,viewModel.budUpdated) {
            copyToClipboard(getString(R.string.edit_success))
            // budEntity is non-null here because onViewCreated returned early when it was null.
            EventBus.getDefault().post(EditBudSuccessEvent(budEntity!!))
            dismissAllowingStateLoss()
        }
        LiveDataObserver.observe(this, viewModel.error) {
            it.message?.let { message -> copyToClipboard(message) }
        }
    }
}
