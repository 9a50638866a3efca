/*
 * Handles clicks for many unrelated screens through one View.OnClickListener: clickId picks a
 * branch, and target is cast to the type that branch expects, so each id must be paired with a
 * matching target or the cast throws ClassCastException. The branches reset level selections,
 * validate input before calling a view model, send TrackEvent analytics, open or dismiss dialogs,
 * navigate back and switch the server environment. Ids without a branch of their own, including 6
 * and any id above 14, fall to the else branch and need a SelectionBottomSheet target.
 */
package app.click

import android.text.TextUtils
import android.view.View
import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.bud.util.isStandardType
import app.collection.ui.CollectBoardDialog
import app.core.ThreadUtils
import app.dialog.SelectionBottomSheet
import app.profile.ManageBudDialog
import app.profile.MyGameFragment
import app.social.LinkEditDialog
import app.ui.AppUtils
import app.ui.binding.EditToolbarBinding
import app.ui.binding.ListHeaderBinding
import app.ui4.copyToClipboard
import analytics.TrackEvent
import apply.CreatorFragment
import collection.CollectDialogFragment
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.viewmodels.LoginViewModel
import com.cyrerio.uni.business.home.ModifyBudInfoActivity
import com.cyrerio.uni.business.more.ChangeActivity
import com.cyrerio.uni.business.reward.RewardAddAccountActivity
import com.cyrerio.uni.business.reward.RewardWithdrawActivity
import com.cyrerio.uni.business.reward.bean.PaymentChannelFieldBean
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel
import com.cyrerio.uni.business.reward.widget.AccountEditView
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.cyrerio.uni.business.topic.TopicDetailActivity
import org.json.JSONObject as JsonBuilder
import moment.adapter.CommentSecondaryAdapter
import launcher.FragmentLauncher
import reward.account.AccountListAdapter
import reward.withdraw.WithdrawAccountSelectDialog
import router.Router
import util.iter.MapBuilder

/**
 * The target is held as Any and cast only inside onClick, so a mismatched id and target pairing
 * fails on the first click rather than at construction.
 */
class ViewClickDispatcher (
    private val target: Any,
    private val clickId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickId) {
            0 -> {
                val i_ = target as BudEditDialog
                // Sets level to 20 and marks only levelA as selected, clearing the other four so
                // that exactly one level button appears chosen.
                i_.level = 20
                val h1 = i_.binding
                h1.levelS.isSelected = false
                h1.levelA.isSelected = true
                h1.levelB.isSelected = false
                h1.levelC.isSelected = false
                h1.levelD.isSelected = false
            }

            1 -> {
                val n_ = target as RecommendDialog
                val s1 = n_.binding.inputField.text.toString()
                val parseDouble = try {
                    s1.toDouble()
                } catch (e: Exception) {
                    val string = n_.getString(R.string.please_enter_a_number_from_0_20)
                    string.copyToClipboard()
                    return
                }
                // toInt truncates toward zero, so "12.7" becomes 12 and "-0.5" becomes 0, and both
                // pass the 0 to 20 check below.
                val i2 = parseDouble.toInt()
                if (i2 <= 20 && i2 >= 0) {
                    // budEntity is asserted non-null here; the map sends the bud id and the
                    // truncated value to updateBud.
                    val map = mutableMapOf<String, Any>(
                        "id" to n_.budEntity!!.id,
                        "recommend" to (i2)
                    )
                    (n_.viewModel as GameDetailModel).updateBud(map)
                    // Tracking runs only after an in-range value has been sent, and it records the
                    // same truncated number as featured_num.
                    val a_ = TrackEvent("click")
                    a_.putString("page_name", "world")
                    a_.putString("page_element","featured_today_click")
                    a_.putInt(i2, "featured_num").putString("campaign", "world").track()
                } else {
                    // An out-of-range number such as 25 shows the same message as unparsable text,
                    // and no update is made.
                    val string = n_.getString(R.string.please_enter_a_number_from_0_20)
                    string.copyToClipboard()
                }
            }

            2 -> {
                val j_ = target as CommentSecondaryAdapter
                // The "expand more" row asks for more replies; the callback is optional and
                // tracking happens whether or not it is set.
                val q1 = j_.onExpandClick
                if (q1 != null) {
                    q1()
                }
                val a_ = TrackEvent("click")
                val o = j_.moment
                a_.setPageName(if (o?.isStandardType == true) "world_detail" else "model_detail")
                a_.setPageElement("expand_comments")
                val a2 = o?.id

                // When moment is null, the event falls back to model_detail and model_id, with a
                // null id value.
                a_.putString(if (o?.isStandardType == true) "world_id" else "model_id", a2)
                a_.track()
            }

            3 -> {
                val activity = target as ModifyBudInfoActivity
                // Clears the name field, then focuses it and places the caret at position 0 so
                // typing can start at once.
                activity.binding.editName.setText("")
                activity.binding.editName.requestFocus()
                activity.binding.editName.setSelection(0)
            }

            4 -> {
                val activity = target as ChangeActivity
                // With no pending config and an empty header, nothing has been chosen, so the
                // message is shown and the switch stops. A non-empty header lets the switch
                // continue even when pendingServerConfig is null.
                if (activity.pendingServerConfig == null) {
                    if (TextUtils.isEmpty(activity.binding.currentMsHeader.text.toString())) {
                        "请先选中需要切换的环境".copyToClipboard()
                        return
                    }
                }
                val i2 = activity.currentServerConfig
                if (i2 != null) {
                    val app_addr = i2.app_addr
                    val j = activity.pendingServerConfig
                    // TextUtils.equals treats two nulls as equal. The switch is skipped only when
                    // the address matches and the header also matches the value stored under
                    // sp_key_cur_ms_he.
                    if (TextUtils.equals(app_addr,j?.app_addr)) {
                        val h1 = activity.binding
                        if (h1.currentMsHeader.text.toString() == KvUtil.getString("sp_key_cur_ms_he","")) {
                            "选中环境和当前环境一致，无需切换".copyToClipboard()
                            return
                        }
                    }
                }
                // Persist the chosen environment, log out and let the app exit after a delay
                KvUtil.putString2("sp_key_current_server_config", JsonUtil.toJson(activity.pendingServerConfig))
                KvUtil.putString2("sp_key_cur_ms_he", activity.binding.currentMsHeader.text.toString())
                "切换到成功，app 2秒后退出，请重启打开app".copyToClipboard()
                // The logout runs immediately, and the process exit is posted to the main handler
                // to run 2000 ms later.
                LoginModel.logout2()
                ThreadUtils.mainHandler.postDelayed(
                    // The app then exits, so it restarts on the chosen environment.
                    Runnable { System.exit(0) },
                    2000L
                )
            }

            5 -> {
                val a_ = target as LinkEditDialog
                a_.binding.linkEditText.setText("")
            }

            7 -> {
                val activity = target as RewardAddAccountActivity
                val jsonObject = JsonBuilder()
                // Each AccountEditView child contributes one field, and all other child views are
                // skipped.
                val childCount = activity.binding.rewardAccountEditContainer.childCount
                for (i2 in 0 until childCount) {
                    val childAt = activity.binding.rewardAccountEditContainer.getChildAt(i2)
                    if (childAt is AccountEditView) {
                        val accountInfo = childAt.getAccountInfo()
                        val b2 = accountInfo.first as PaymentChannelFieldBean?
                        val i3 = b2 != null && b2.required
                        val c1 = accountInfo.second
                        val b3 = accountInfo.first
                        // A required field left empty stops the whole submit with an error toast
                        // naming that field, so no partial account is sent.
                        if (i3 && c1.isEmpty()) {
                            val builder = StringBuilder("Please enter ")
                            val bean = b3 as PaymentChannelFieldBean?
                            AppUtils.showToastWithIcon(builder.append(bean?.name).toString(), UniApp.application, true, R.drawable.ic_toast_error)
                            return
                        }
                        val bean = b3 as PaymentChannelFieldBean?
                        jsonObject.put(bean?.name, c1)
                    }
                }
                val value = activity.viewModel as RewardViewModel
                val adapter = activity.binding.rewardAddAccountRv.adapter
                val i2 = (adapter as AccountListAdapter).selectedAccount
                // When no account is selected, the channel id is sent as -1.
                value.addAccount(i2?.channel_id ?: -1, jsonObject.toString())

            }

            8 -> {
                val activity = target as RewardWithdrawActivity
                // The dialog receives the current selection and a handler bound to this activity,
                // which it can use to report the chosen account.
                WithdrawAccountSelectDialog(activity.selectedAccount, RewardWithdrawActivity.AccountSelectionHandler(activity)).show(activity.supportFragmentManager, "WithdrawAccountSelectDialog")
            }

            9 -> {
                val fragment = target as MeTimelineFragment
                // The click is tracked before the board dialog opens, so the event is recorded
                // whether or not the dialog completes.
                val a_ = TrackEvent("click")
                a_.setPageName("me")
                a_.putString("sub_page_name", "collects_tab")
                a_.setPageElement("create_board_click")
                a_.track()
                FragmentLauncher.show(fragment.requireContext(), CollectBoardDialog())
            }

            10 -> {
                val a_ = target as CollectDialogFragment
                // Sets selectedIndex to 40 and selects only levelC, following the same
                // single-selection pattern as branch 0.
                a_.selectedIndex = 40
                val h1 = a_.binding
                h1.levelS.isSelected = false
                h1.levelA.isSelected = false
                h1.levelB.isSelected = false
                h1.levelC.isSelected = true
                h1.levelD.isSelected = false
            }

            11 -> {
                val c_ = target as ManageBudDialog
                c_.dismiss()
            }

            12 -> {
                val h0_ = target as MyGameFragment
                // Navigation happens only while the fragment has a context. The me-page event is
                // tracked whenever fromPage is "me", whether or not navigation ran.
                if (h0_.context != null) {
                    Router.buildUri("/create/new").navigate(null, null)
                }
                if (h0_.fromPage == "me") {
                    val a_ = TrackEvent("click")
                    a_.setPageName("me")
                    a_.putString("campaign", "world")
                    a_.setPageElement("world_tab_empty")
                    a_.track()
                }
            }

            13 -> {
                val activity = target as TopicDetailActivity
                activity.onBackPressed()
            }

            14 -> {
                val fragment = target as CreatorFragment
                // The activity is null when the fragment is detached, and in that case the click
                // does nothing.
                fragment.activity?.onBackPressed()
            }

            else -> {
                // This branch serves every unlisted clickId and dismisses with state loss allowed,
                // so it does not throw after the host's state has been saved.
                val c_ = target as SelectionBottomSheet
                c_.dismissAllowingStateLoss()
            }
        }
    }
}
