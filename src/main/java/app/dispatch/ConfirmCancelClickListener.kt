package app.dispatch

import app.im.chat.ManageChatDialog
import io.rong.imkit.IMCenter
import io.rong.imlib.RongCoreClient
import android.app.Activity
import android.content.Intent
import android.view.View
import app.bud.util.JsonUtil
import com.cyrerio.uni.business.competition.BudList
import com.cyrerio.uni.business.competition.FenraVoActivity
import app.dialog2.ConfirmDialog
import app.dialogs.AppraiseGuideDialog
import app.login.AccountLoginFragment
import app.login.GuestLoginCallback
import app.login.LoginFragment2
import app.network.support.ApiClient
import app.ui4.copyToClipboard
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.modify.ContentEditActivity

/**
 * One click listener for several screens: kind picks the branch, and target must be the type
 * that branch casts to.
 */
class ConfirmCancelClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // The work picker's done button: the chosen works go back to the sign-up screen.
            7 -> (target as FenraVoActivity).let {
                val chosen = BudList(it.adapter.getSelectedEntities())
                it.setResult(Activity.RESULT_OK, Intent().putExtra("list", JsonUtil.toJson(chosen)))
                it.finish()
            }
            // The chat's long-press sheet: Delete removes the conversation and its history.
            4 -> (target as ManageChatDialog).let { dialog ->
                dialog.conversation?.mCore?.let {
                    IMCenter.getInstance().removeConversation(it.conversationType, it.targetId, null)
                    RongCoreClient.getInstance().cleanHistoryMessages(it.conversationType, it.targetId, 0L, true, null)
                }
                dialog.dismiss()
            }
            // The guide is not cancelable; its icon is the close button (title rates, message chats).
            13 -> (target as AppraiseGuideDialog).dismissAllowingStateLoss()
            17 -> (target as AccountLoginFragment).let {
                // uni login: the uid and password screen takes the login area
                it.trackAccountLoginClick("UNI")
                it.parentFragmentManager.beginTransaction()
                    .replace(R.id.login_fragment, LoginFragment2())
                    .commit()
            }
            18 -> (target as LoginFragment2).let {
                it.trackLoginClick("guest")
                if (!it.binding.agreeSelectIv.isSelected) {
                    it.getString(R.string.login_protocol_check_toast).copyToClipboard()
                    return
                }
                // Disabled until GuestLoginCallback answers, so repeated taps send one login.
                it.binding.guestModeLogin.isEnabled = false
                val params = hashMapOf<String, Any>("type" to 4, "app_list" to ArrayList<Any>())
                it.showLoading()
                ApiClient.api.create(LoginApi::class.java).loginCall(params).enqueue(GuestLoginCallback(it))
            }
            // The left (cancel) button: the listener hears it first, then the dialog closes if allowed.
            21 -> (target as ConfirmDialog).let { dialog ->
                dialog.listener?.onCancel()
                if (dialog.canDismiss) {
                    dialog.dismissAllowingStateLoss()
                }
            }
            24 -> (target as ContentEditActivity).binding.menuView.insertTrigger("at")
        }
    }
}
