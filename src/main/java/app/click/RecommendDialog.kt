/*
 * Shows a BudEntity's recommend value in an editable field, wires click listeners on the row's
 * views and reacts to results from GameDetailModel. The entity is taken from the "data" argument
 * in onViewCreated, and the dialog closes without it. When budUpdated emits, it shows a success
 * toast, posts EditBudSuccessEvent with the entity on EventBus and dismisses. Error emissions show
 * their message.
 */
package app.click

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.viewModels
import org.greenrobot.eventbus.EventBus as MessageBus
import app.dispatch.ConfirmCancelClickListener
import app.event.EditBudSuccessEvent
import app.click.ViewClickDispatcher as OperateButtonClickListener
import app.ui.binding.DialogFeaturedTodayBinding as InputRowBinding
import app.ui4.observe as observeLiveData
import app.ui4.showToast as toast
import com.applovin.impl.SharedClickDispatcher5
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import app.ui6.BaseDialogFragment

class RecommendDialog : BaseDialogFragment() {
    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Overwritten only when the "data" argument holds a BudEntity, so a value set from outside
     * before the view is created survives a missing or mistyped argument.
     */
    var budEntity: BudEntity? = null
    val viewModel: GameDetailModel by viewModels()

    lateinit var binding: InputRowBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val itemView = inflater.inflate(R.layout.dialog_featured_today, null, false)
        binding = InputRowBinding.bind(itemView)
        dialog!!.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A fully transparent background removes the default dialog frame so only the inflated
            // layout is visible.
            window!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments?.getSerializable("data") is BudEntity) {
            budEntity = arguments?.getSerializable("data") as BudEntity
        }
        // The early return skips all listener and observer wiring, and the later non-null
        // assertions on budEntity depend on this check.
        if (budEntity == null) {
            dismissAllowingStateLoss()
            return
        }
        // The watcher is attached before setText below, so filling in the initial recommend value
        // also reaches ScoreInputWatcher.
        binding.inputField.addTextChangedListener(ScoreInputWatcher(this))
        binding.clearIcon.setOnClickListener(ConfirmCancelClickListener(this, 23))
        binding.avatarImage.setOnClickListener(SharedClickDispatcher5(this, 23))
        // The numeric recommend value is shown as text, for example 5 becomes "5".
        binding.inputField.setText(budEntity!!.recommend.toString())
        binding.nameLabel.setOnClickListener(SharedClickDispatcher(this, 28))
        binding.hintLabel.setOnClickListener(OperateButtonClickListener(this, 1))

        observeLiveData(viewModel.budUpdated) {
            toast(getString(R.string.success))
            MessageBus.getDefault().post(EditBudSuccessEvent(budEntity!!))
            dismissAllowingStateLoss()
        }
        // Errors whose message is null produce no toast.
        observeLiveData(viewModel.error) {
            it.message?.let { message -> toast(message) }
        }
    }

}
