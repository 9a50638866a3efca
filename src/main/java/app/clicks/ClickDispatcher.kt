/*
 * Routes clicks from many screens through one View.OnClickListener: each instance holds a target
 * object and an integer kind, and onClick picks a branch by kind, casts target to the type that
 * branch expects and runs that screen's click action. Most branches dismiss a dialog or call a
 * single method. Others flip selected state on bound views, post an EventBus event, start a login
 * or withdraw request, or record a TrackEvent. Whoever creates the listener must pair target and
 * kind correctly, because a mismatched pair fails with ClassCastException only when clicked, and
 * every kind outside 0 to 28 lands in the final branch.
 */
package app.clicks

import analytics.TrackEvent
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import app.ui.binding.SearchInputBinding
import app.boost.BoostTipsDialog
import app.bud.menu.BudCoworkerInviteDialog
import app.bud.menu.BudLabelSelectDialog
import app.im.chat.ChatOptionsDialog
import app.comment3.SecondaryCommentAdapter
import app.dialog2.ConfirmDialog
import reward.ui.YesterdayRewardDialog
import app.click.BudEditDialog
import app.click.CommentActionDialog
import app.click.SetLabelDialog
import app.network.support.ApiClient
import app.bud.util.JsonUtil as ListJsonUtils
import app.login.AccountLoginFragment
import app.login.GuestContinueFragment
import app.login.GuestLoginCallback2
import app.login.LoginFragment
import app.login.PhoneConfirmListener
import party.mic.CreatePartyDialogFragment
import app.ui.listing.ConfirmDialog as ConfirmDialog2
import router.Router as RouteUri
import settings.AccountFragment
import settings.SettingsFragment
import app.social.LinkEditDialog
import app.ads.SplashAdController
import app.tips.CoworkerTipsDialog
import app.ui4.showDialogSafely
import app.ui4.showToast
import com.valdator.app.component.explorer.media.MediaExplorerActivity
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BudLabelFilter
import com.cyrerio.uni.business.LoginCancelCheckActivity
import com.cyrerio.uni.business.SplashActivity
import com.cyrerio.uni.business.chat.notification.ActivityListActivity
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.chat.widget.ActivityTypeSelectorView
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.feature.FeatureListFragment
import com.cyrerio.uni.business.feature.view.WorkTypeSelectorView
import com.cyrerio.uni.business.home.HomeFragment2
import com.cyrerio.uni.business.login.FacebookLoginActivity
import com.cyrerio.uni.business.login.GoogleLoginActivity
import com.cyrerio.uni.business.login.InputPhoneActivity
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.PasswordCreateActivity
import com.cyrerio.uni.business.login.ProfileActivity
import com.cyrerio.uni.business.reward.RewardCenterActivity
import com.cyrerio.uni.business.reward.RewardWithdrawActivity

/**
 * 共用的点击监听: 按 kind 把点击分发到 target 上对应的操作。
 */
class ClickDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {

    /**
     * Only kinds 1, 16 and 19 use view; kind 19 and the phone-confirm path of kind 16 dereference
     * it with !!, so they need a non-null view.
     */
    override fun onClick(view: View?) {
        // kind is a val fixed at construction, so one listener always runs the same branch;
        // negative values and values above 28 fall to the else branch.
        when (kind) {
            0 -> (target as MediaExplorerActivity).onDoneClick()
            1 -> (target as LoginCancelCheckActivity).onCancel(view)
            2 -> (target as BoostTipsDialog).dismiss()
            3 -> (target as ChatOptionsDialog).dismissAllowingStateLoss()
            4 -> (target as CoworkerTipsDialog).dismiss()
            5 -> {
                val a = target as ActivityListActivity
                val binding = a.binding
                // Flip the close button first, then show the selectors when the button ends up
                // selected and hide them otherwise; for example, unselected becomes selected and
                // setSelectorsGone(false) shows them.
                binding.closeButton.isSelected = !binding.closeButton.isSelected
                binding.typeSelector.setSelectorsGone(!binding.closeButton.isSelected)
            }
            6 -> {
                val v = target as ActivityTypeSelectorView
                // The listener hears the selected type before the selectors close; with no
                // listener the click only hides them.
                v.listener?.onSelected(v.selectedType)
                v.setSelectorsGone(true)
            }
            7 -> {
                val d = target as ConfirmDialog
                // Confirm runs before any dismissal; when canDismiss is false the dialog stays
                // open after confirming.
                d.listener?.onConfirm()
                if (d.canDismiss) d.dismissAllowingStateLoss()
            }
            // Does nothing when no fold-up callback is set.
            8 -> (target as SecondaryCommentAdapter).onFoldUpClick?.invoke()
            9 -> (target as FeatureDetailActivity).onBackPressed()
            10 -> {
                val f = target as FeatureListFragment
                val binding = f.binding
                // Accordion behaviour: the section title toggles its scripts list, and opening it
                // deselects the other four headers and hides their panels so only one stays open;
                // closing it leaves the others untouched.
                binding.sectionTitleView.isSelected = !binding.sectionTitleView.isSelected
                binding.scriptsRecyclerView.visibility =
                    if (binding.sectionTitleView.isSelected) View.VISIBLE else View.GONE
                if (binding.sectionTitleView.isSelected) {
                    binding.actionView.isSelected = false
                    binding.footerView.isSelected = false
                    binding.subtitleView.isSelected = false
                    binding.headerView.isSelected = false
                    binding.stateRecyclerView.visibility = View.GONE
                    binding.gradeRecyclerView.visibility = View.GONE
                    binding.publishRecyclerView.visibility = View.GONE
                    binding.timeItemLl.visibility = View.GONE
                }
            }
            11 -> (target as WorkTypeSelectorView).hideSelectors()
            12 -> {
                val f = target as HomeFragment2
                val binding = f.binding
                // The same single-open pattern as kind 10, keyed on the grade header: opening
                // grades deselects the other headers and hides the state, score and publish lists
                // and the time row.
                binding.gradeText.isSelected = !binding.gradeText.isSelected
                binding.gradeRecyclerView.visibility =
                    if (binding.gradeText.isSelected) View.VISIBLE else View.GONE
                if (binding.gradeText.isSelected) {
                    binding.stateText.isSelected = false
                    binding.timeText.isSelected = false
                    binding.scriptsText.isSelected = false
                    binding.publishText.isSelected = false
                    binding.stateRecyclerView.visibility = View.GONE
                    binding.scoreRecyclerView.visibility = View.GONE
                    binding.publishRecyclerView.visibility = View.GONE
                    binding.timeItemLl.visibility = View.GONE
                }
            }
            13 -> {
                val d = target as BudCoworkerInviteDialog
                // Switching to edit mode redraws every row with its remove icon; the edit text
                // gives way to the top-left icon.
                d.adapter.removable = true
                // removable is set before the notify so the rebound rows read the new value.
                d.adapter.notifyDataSetChanged()
                d.setTopLeftIconVisible(true)
                d.setTopLeftTextVisible(false)
            }
            14 -> {
                val d = target as BudLabelSelectDialog
                // With no budEntity nothing is posted or tracked, but the dialog is still
                // dismissed below.
                d.budEntity?.let { bud ->
                    org.greenrobot.eventbus.EventBus.getDefault().post(BudLabelFilter(bud.id, d.selectedIds, d.requestCode))
                    TrackEvent("click").apply {
                            putString("page_name", "select_label")
                            putString("page_element", "ok")
                            putString("campaign", "search")
                            putString("label_list_id", ListJsonUtils.toJson(d.selectedIds))
                        }.putString(if (bud.type == 1) "world_id" else "model_id", bud?.id)
                        .track()
                }
                d.dismissAllowingStateLoss()
            }
            15 -> {
                val f = target as GuestContinueFragment
                f.trackGuestClick("guest")
                val activity = f.activity
                // Outside SplashActivity, or with no activity attached, the main screen opens at
                // once. On the splash screen a cold-start ad is tried first, and main opens here
                // only when tryShowColdStartAd returns false.
                if (activity == null || activity !is SplashActivity) {
                    f.openMainAndFinish()
                } else {
                    val controller = SplashAdController(activity)
                    if (!controller.tryShowColdStartAd()) {
                        f.openMainAndFinish()
                    }
                }
            }
            16 -> {
                val f = target as AccountLoginFragment
                // Branches on the last login type: "FB" and "GO" reopen that provider's activity,
                // "PH" uses the saved phone, and any other value, null included, falls back to
                // guest login. Every path records the "original" account-login click.
                when (LoginModel.lastLoginType) {
                    "FB" -> {
                        f.startActivity(Intent(f.context, FacebookLoginActivity::class.java))
                        f.trackAccountLoginClick("original")
                    }
                    "GO" -> {
                        f.startActivity(Intent(f.context, GoogleLoginActivity::class.java))
                        f.trackAccountLoginClick("original")
                    }
                    "PH" -> {
                        // Without both a saved number and a zone, the user is sent to enter a
                        // phone number instead of confirming one.
                        if (LoginModel.lastLoginPhoneNum.isNullOrEmpty() || LoginModel.lastLoginZone.isNullOrEmpty() || (LoginModel.lastLoginPhoneNum?.length ?: 0) <= 0) {
                            f.startActivity(Intent(f.context, InputPhoneActivity::class.java))
                            f.trackAccountLoginClick("original")
                        } else {
                            val context = view!!.context
                            val title = f.getString(R.string.we_will_send_a_verification_code_to_this_phone_number)
                            // Masks all but the last two digits: zone "1" with number "5551234"
                            // gives "+1 *** ******34".
                            val content = "+" + LoginModel.lastLoginZone!! + " *** ******" + LoginModel.lastLoginPhoneNum!!
                                    .subSequence(LoginModel.lastLoginPhoneNum!!.length - 2, LoginModel.lastLoginPhoneNum!!.length)
                            val leftBtn = f.getString(R.string.cancel)
                            val rightBtn = f.getString(R.string._login)
                            val listener = PhoneConfirmListener(f)
                            // The dialog reads its texts and flags from the arguments bundle;
                            // PhoneConfirmListener(f) is attached afterwards to handle the confirm
                            // button.
                            val dialog = ConfirmDialog()
                            dialog.arguments = Bundle().apply {
                                putString("title", title)
                                putCharSequence("content", content)
                                putString("leftBtn", leftBtn)
                                putString("rightBtn", rightBtn)
                                putBoolean("cancel", true)
                                putBoolean("canDismiss", true)
                            }
                            dialog.listener = listener
                            showDialogSafely(context, dialog)
                            // An impression event is logged when the confirm dialog is shown, in
                            // addition to the click below.
                            TrackEvent("impr").apply {
                                putString("page_name", "phone_num_confirm ")
                                putString("campaign", "register")
                            }.track()
                            f.trackAccountLoginClick("original")
                        }
                    }
                    else -> {
                        // The login button is disabled and loading shown before the request is
                        // enqueued; GuestLoginCallback2 receives the result. The request sends
                        // type 4, an empty app list and the last user's guest id.
                        f.binding.loginButton.isEnabled = false
                        val param = HashMap<String, Any>().apply {
                            put("type", 4)
                            put("app_list", ArrayList<String>())
                            put("guestid", LoginModel.lastLoginUserInfo.guestid)
                        }
                        f.showLoading()
                        ApiClient.api.create(LoginApi::class.java).loginCall(param).enqueue(GuestLoginCallback2(f))
                        f.trackAccountLoginClick("original")
                    }
                }
            }
            17 -> {
                val f = target as LoginFragment
                // The tracked check_protocol value is the state after this toggle.
                f.binding.agreeSelectIv.isSelected = !f.binding.agreeSelectIv.isSelected
                TrackEvent("click").apply {
                    putString("page_name", "login")
                    putString("page_element", "check_protocol")
                    putBoolean("check_protocol", f.binding.agreeSelectIv.isSelected)
                    putString("campaign", "register")
                }.track()
            }
            18 -> {
                val input = target as SearchInputBinding
                input.visibilityToggle.isSelected = !input.visibilityToggle.isSelected
                // Selected means plain-text password, unselected means masked; both keep
                // TYPE_CLASS_TEXT.
                val inputType = if (input.visibilityToggle.isSelected) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT else InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                input.contentInput.setInputType(inputType)
                // After the input type changes, the cursor is placed at the end of the current
                // text.
                input.contentInput.setSelection(input.contentInput.getText().length)
            }
            19 -> (target as ProfileActivity).onSelect(view!!)
            20 -> {
                val d = target as CommentActionDialog
                (d.chatViewModel as ChatViewModel).followUser(d.targetUserId ?: "", "chat_im", !d.followed)
            }
            21 -> {
                val d = target as BudEditDialog
                // Level 50 goes with grade D, so D is the only level view left selected.
                d.level = 50
                d.binding.levelS.isSelected = false
                d.binding.levelA.isSelected = false
                d.binding.levelB.isSelected = false
                d.binding.levelC.isSelected = false
                d.binding.levelD.isSelected = true
            }
            22 -> {
                val d = target as SetLabelDialog
                // Keeps only selected ids that still exist in labelList, in selectedLabels order;
                // labelList and budEntity must be non-null here.
                val validIds = ArrayList<String>()
                for (id in d.selectedLabels) {
                    for (bean in d.labelList!!) {
                        if (TextUtils.equals(id, bean.id)) {
                            validIds.add(id)
                            break
                        }
                    }
                }
                d.viewModel.updateBud(mutableMapOf(Pair("id", d.budEntity!!.id), Pair("labels", validIds)))
                // action and label_name are parallel lists built from the diff against
                // originalLabels: additions first, then removals. For example original [a, b] and
                // selected [b, c] give label_name [c, a] and action [add, remove]. The diff uses
                // selectedLabels, not the filtered validIds.
                val action = ArrayList<String>()
                val label_name = ArrayList<String>()
                for (id in d.selectedLabels) {
                    if (!d.originalLabels.contains(id)) {
                        label_name.add(id)
                        action.add("add")
                    }
                }
                for (id in d.originalLabels) {
                    if (!d.selectedLabels.contains(id)) {
                        label_name.add(id)
                        action.add("remove")
                    }
                }
                TrackEvent("click").apply {
                    putString("page_name", "world")
                    putString("page_element", "set_label_click")
                    putString("action", action.toString())
                    putString("campaign", "world")
                    putString("label_name", label_name.toString())
                }.track()
            }
            23 -> {
                val f = target as AccountFragment
                f.trackClick("edit_password")
                // The intent is built from the application context, not the fragment's.
                f.startActivity(Intent(UniApp.getApplication(), PasswordCreateActivity::class.java))
            }
            24 -> {
                val f = target as SettingsFragment
                // Does nothing if the fragment is no longer attached to an activity.
                f.activity?.onBackPressed()
            }
            25 -> {
                val f = target as CreatePartyDialogFragment
                f.binding.nameEdit.setText("")
            }
            26 -> (target as LinkEditDialog).dismissAllowingStateLoss()
            27 -> {
                val a = target as RewardCenterActivity
                RouteUri.buildUri("/web").b("url", "https://web.app.example/prod/reward-center-qa/#/qa").d(a, null)
            }
            28 -> {
                val a = target as RewardWithdrawActivity
                // The click is tracked before validation, so rejected taps are counted too.
                TrackEvent("click").apply {
                    pageName = "withdraw_apply"
                    pageElement = "withdraw_click"
                    putString("campaign", "cash_withdrawal")
                }.track()
                // The account check runs before the agreement check. Only when both pass is a
                // withdraw requested with the selected gear index and account id, and then loading
                // is shown.
                when {
                    a.selectedAccount == null -> showToast(a.getString(R.string.select_a_receiving_account))
                    !a.binding.rewardWithdrawAgreementIcon.isSelected -> showToast(a.getString(R.string.please_agree_withdrawal_agreement))
                    else -> {
                        a.viewModel.withdraw(a.selectedGearIndex, a.selectedAccount!!.account_id)
                        a.showLoading(false)
                    }
                }
            }
            else -> (target as YesterdayRewardDialog).dismiss()
        }
    }
}
