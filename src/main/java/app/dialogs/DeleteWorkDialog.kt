/*
 * Asks the user to confirm deleting the BudEntity passed in the arguments, reusing the text slots
 * of BaseDialogFragment's layout. Any value emitted by the view model's commentState counts as
 * success: two delete events carrying the entity are posted, and the dialog closes. Error messages
 * from the view model are copied to the clipboard.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.event.DeleteBudSuccessEvent
import app.ui4.LiveDataObserver
import app.ui4.copyToClipboard
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher
import com.applovin.impl.SharedClickDispatcher5
import com.cyrerio.uni.R
import com.cyrerio.uni.business.DeleteBudEvent
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import org.greenrobot.eventbus.EventBus

class DeleteWorkDialog : BaseDialogFragment() {

    companion object {
        const val ZERO = 0
    }

    val viewModel: GameDetailModel by viewModels()

    lateinit var budEntity: BudEntity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the title is built, since the title uses budEntity.name; the cast throws
        // if the argument is missing or of another type.
        budEntity = arguments?.getSerializable("budEntity") as BudEntity
        isCancelable = false
        binding.apply {
            fourthText.isVisible = true
            secondText.isVisible = false
            setTitleAndContent(
                getString(
                    R.string.are_you_sure_to_delete_this_work,
                    budEntity.name
                ), ""
            )
            thirdText.isVisible = true
            thirdText.text = getString(R.string.confirm)
            thirdText.setOnClickListener(SharedClickDispatcher5(this@DeleteWorkDialog, 14))
            firstText.text = getString(R.string.cancel)
            firstText.isVisible = true
            firstText.setOnClickListener(SharedClickDispatcher(this@DeleteWorkDialog, 18))
        }
        // The emitted value is ignored; only the fact that an emission happened matters.
        LiveDataObserver.observe(this, viewModel.commentState) {
            EventBus.getDefault().post(DeleteBudSuccessEvent(budEntity))
            EventBus.getDefault().post(DeleteBudEvent(budEntity))
            // The state-loss variant does not throw if the host has already saved its state.
            dismissAllowingStateLoss()
        }
        LiveDataObserver.observe(this, viewModel.errorLiveData) {
            // Errors without a message are skipped.
            it.message?.let { msg ->
                copyToClipboard(msg)
            }
        }
    }
}
