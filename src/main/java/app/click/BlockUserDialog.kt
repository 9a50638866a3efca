/*
 * Asks the user to confirm blocking or unblocking another user. The target uid and the current
 * blocked state come from the fragment arguments. Cancel only dismisses, while the confirm click
 * is handed to ClickHandler with code 18. The dialog reacts to the outcome only through the two
 * view-model observers. On a pageSize emission it updates the RongIM blacklist to the new state,
 * posts a block or unblock event on the default EventBus and dismisses.
 */
package app.click

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.event.BlockSuccessEvent
import app.event.UnblockSuccessEvent
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import io.rong.imlib.RongIMClient
import org.greenrobot.eventbus.EventBus
import app.ui4.LiveDataObserver
import app.ui4.copyToClipboard
import app.clicks.ClickHandler
import app.dialog.AskDialog as BaseFragment

class BlockUserDialog : BaseFragment() {

    val viewModel: GameDetailModel by viewModels()
    /**
     * True means the target is already blocked, so the dialog asks about and performs an unblock;
     * it stays false when the argument is missing.
     */
    var blocked: Boolean = false
    /**
     * Stays empty when no "blockTargetUid" argument is given, and every blacklist call and event
     * below uses it as is.
     */
    var targetUid: String = ""

    companion object {
        // Uids that are never put on the IM blacklist
        private val exemptUids = listOf(
            "JNJ7ELV",
            "WSRRQ3E",
            "UEF5NP9",
            "SH5X8SD"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read before any text is set, because the prompt and the success branch
        // both depend on blocked.
        arguments?.let {
            targetUid = it.getString("blockTargetUid", "")
            blocked = it.getBoolean("blocked", false)
        }
        dialogAskBinding.secondText.text = if (blocked) {
            getString(R.string.are_you_sure_to_unblock_this_user)
        } else {
            getString(R.string.are_you_sure_to_block_this_user)
        }
        dialogAskBinding.thirdText.setOnClickListener(ClickHandler(this, 18))
        dialogAskBinding.firstText.setOnClickListener {
            dismissAllowingStateLoss()
        }
        dialogAskBinding.firstText.text = getString(R.string.cancel)
        dialogAskBinding.firstText.visibility = View.VISIBLE

        dialogAskBinding.thirdText.text = getString(R.string.confirm)
        dialogAskBinding.thirdText.visibility = View.VISIBLE

        // Any emission of pageSize counts as success and its value is ignored. The branch uses
        // blocked as read when the dialog opened: true removes the uid from the blacklist, false
        // adds it.
        LiveDataObserver.observe(this, viewModel.pageSize) {
            if (blocked) {
                getString(R.string.unblock_successfully).copyToClipboard()
                // The callback is null, so whether the blacklist change succeeded is not checked
                // here.
                RongIMClient.getInstance().removeFromBlacklist(targetUid, null)
            } else {
                getString(R.string.block_successfully).copyToClipboard()
                //黑名单限制
                if (targetUid !in exemptUids) {
                    RongIMClient.getInstance().addToBlacklist(targetUid, null)
                }
            }

            // The event carries targetUid so that listeners can tell which user changed.
            if (blocked) EventBus.getDefault().post(UnblockSuccessEvent(targetUid))
            else EventBus.getDefault().post(BlockSuccessEvent(targetUid))
            dismissAllowingStateLoss()
        }
        // If the error has no message, nothing is shown and the dialog stays open.
        LiveDataObserver.observe(this, viewModel.error) {
            it.message?.copyToClipboard()
        }
    }
}
