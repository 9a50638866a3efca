package com.applovin.impl.mediation.debugger.ui.testmode

import analytics.TrackEvent
import app.dispatch.MultiModeHandler as AdInspectorCloseListener
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.network.support.launchRequest
import app.im.chat.ChatListFragment
import app.im.chat.ChatOptionsDialog
import com.google.android.gms.ads.MobileAds
import com.valdator.app.magic.helper.FloatWindowRegistry
import com.valdator.app.magic.helper.MFloatView
import com.cyrerio.UniApp
import com.cyrerio.UnityLauncher
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.LoginCancelCheckActivity
import com.cyrerio.uni.business.chat.notification.ActivityListActivity
import com.cyrerio.uni.business.creator.academy.AcademyPostActivity
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.feature.TimeSettingFragment
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.feature.view.WorkTypeGalleryView
import com.cyrerio.uni.business.feed.post.FeedPostActivity
import com.cyrerio.uni.business.feedback.FeedBackActivity
import com.cyrerio.uni.business.home.HomeTimeFragment
import com.cyrerio.uni.business.login.GoogleLoginActivity
import com.cyrerio.uni.business.login.InputPhoneActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.PasswordCreateActivity
import com.cyrerio.uni.business.more.ChangeActivity
import com.cyrerio.uni.business.reward.RewardCenterActivity
import com.cyrerio.uni.business.reward.RewardWithdrawActivity
import com.cyrerio.uni.business.reward.widget.AccountEditView
import com.cyrerio.uni.common.UniGuideView
import com.cyrerio.unity.UniResource
import app.ui.binding.SearchInputBinding as FragmentUniLoginBinding
import app.bud.util.isPublicVisible
import app.click.BlockUserDialog
import app.click.BudEditDialog
import app.click.CommentActionDialog
import app.flowlog.FeedbackLogDialog
import spam.filter.SpamWordModel as SpamChecker
import launcher.FragmentLauncher as DialogHelper
import toast.ToastUtils as ToastHelper
import java.util.Locale
import launcher.FragmentLauncher as DialogLauncher
import app.login.LoginFragment as LoginEntryFragment
import app.login.LoginFragment2 as UniLoginFragment
import app.dialog.MessageDialog
import app.dialogs.EditNicknameDialog
import params.RequestParams
import password.ChangePasswordBlock
import password.ChangePasswordCallback
import pin.PinCommentBlock
import pin.PinCommentCallback
import app.social.EditProfileFragment
import remix.RemixBlock
import remix.RemixCallback
import app.res.ResUtils
import router.Router
import schedule.FeatureTimeListener
import app.bud.menu.CreateServerDialog
import settings.AccountFragment
import timer.HomeTimeListener
import utils.BudUtils
import utils.TimePickerUtils

// Shared click listener: b selects the action, c is the object the action works on.
class d_2(
    @JvmField val c: Any,
    @JvmField val b: Int,
) : View.OnClickListener {

    /**
     * Casts c to the type that goes with b; a c of any other type throws ClassCastException when
     * the view is clicked. Case 1 has no branch and falls through to else, which casts c to
     * AccountEditView.
     */
    override fun onClick(view: View) {
        when (b) {
            0 -> a_2.a(c as a_2, view)
            2 -> (c as com.google.android.material.textfield.e_2).u()
            3 -> {
                val floatView = c as MFloatView
                // A view that is not attached to a window is not in the window manager, so
                // removeViewImmediate would fail; the guard also stops a second click from
                // removing it twice.
                if (floatView.isAttachedToWindow) {
                    val pageView = floatView.binding.container.findViewWithTag<View>(floatView.pageKey)
                    // The host page is told before the view is detached, so it can still reach the
                    // float view while it is attached.
                    if (pageView is FloatWindowRegistry.FloatWindowCallback) {
                        pageView.onWindowDetached(floatView.wm, floatView)
                    }
                    // The view is removed immediately instead of being posted, so it is already
                    // gone when the map entry below is cleared.
                    floatView.wm.removeViewImmediate(floatView)
                    // The registry keeps pageKey, so removing that key lets the page show a new
                    // float view later.
                    FloatWindowRegistry.pageKeys.remove(floatView.pageKey)
                    FloatWindowRegistry.floatViews.remove(floatView)
                }
            }
            4 -> (c as LoginCancelCheckActivity).onConfirmClick(view)
            5 -> {
                val dialog = c as ChatOptionsDialog
                val dlg = BlockUserDialog()
                val args = Bundle()
                args.putString("blockTargetUid", dialog.targetUserId)
                args.putBoolean("blocked", dialog.blocked)
                dlg.setArguments(args)
                // If the dialog is no longer attached, getContext() is null and the block dialog
                // is not shown, but the event below is still sent.
                val ctx = dialog.getContext()
                if (ctx != null) {
                    DialogHelper.show(ctx, dlg)
                }
                val fromPage = dialog.pageName
                var name = ""
                var event = "commentblock_click"
                val pageName: String
                // An empty or missing fromPage means a bud comment. Type 0 and type 1 both report
                // "world" and any other type, including a null budEntity, reports "model";
                // campaign then takes the same value.
                if (fromPage == null || fromPage.length == 0) {
                    pageName = if (dialog.budEntity?.type == 0) {
                        "world"
                    } else if (dialog.budEntity?.type == 1) {
                        "world"
                    } else {
                        "model"
                    }
                    name = pageName
                } else {
                    pageName = dialog.pageName!!
                    // Only "chat_im" and "profile" change the event to block or unblock, chosen by
                    // the current blocked state. Any other fromPage keeps "commentblock_click" and
                    // an empty campaign.
                    if (pageName == "chat_im") {
                        event = if (!dialog.blocked) "block_click" else "unblock_click"
                        name = "relationship"
                    } else if (pageName == "profile") {
                        event = if (!dialog.blocked) "block_click" else "unblock_click"
                        name = "profile"
                    }
                }
                val builder = TrackEvent.create(
                    "click",
                    "page_name",
                    pageName,
                    "campaign",
                    name
                )
                builder.put("page_element", event)
                builder.send()
            }
            6 -> {
                val fragment = c as ChatListFragment
                val listBuilder = Router.build("/chat/friend_request_list")
                listBuilder.d(UniApp.Companion.appContext(), null)
                val p = TrackEvent("click")
                p.put("page_name", "chat_list")
                p.put("campaign", "relationship")
                p.put("page_element", "new_friend")
                p.put("red_dot_num", fragment.binding.tvRedDot.getText().toString())
                p.send()
            }
            7 -> (c as ActivityListActivity).finish()
            8 -> (c as AcademyPostActivity).binding.etContent.setText("")
            9 -> {
                val activity = c as FeatureDetailActivity
                // A bud that is not public cannot be remixed, so no request is made and no event
                // is sent.
                if (!activity.budEntity.isPublicVisible) {
                    ToastHelper.show(activity.getString(R.string.recreate_private_work))
                } else {
                    activity.showLoading(false)
                    val fd = activity.viewModel
                    val id = activity.budEntity.id
                    launchRequest(fd, RemixBlock(fd, id, null), RemixCallback(fd))
                    // "pre_page" is read first and "from_page" is the fallback. The result maps to
                    // "create_work" for "bag" in any case, to "store_mine" when it starts with
                    // "store", and to "me_work" otherwise, which includes null.
                    var prePage = activity.getIntent().getStringExtra("pre_page")
                    if (prePage == null) {
                        prePage = activity.getIntent().getStringExtra("from_page")
                    }
                    val lower = prePage?.lowercase(Locale.getDefault())
                    val prePageTag = if ("bag" == lower) "create_work" else if (prePage != null && prePage.startsWith("store", false)) "store_mine" else "me_work"
                    val eb = TrackEvent("click")
                    eb.setPage("model_detail")
                    eb.put("campaign", "model")
                    eb.setElement("remixed")
                    eb.put("model_id", activity.budEntity.id)
                    eb.put("creator_id", activity.budEntity.uid)
                    eb.put("pre_page", prePageTag)
                    eb.send()
                    val eb3 = TrackEvent.Companion.forPage("model_detail")
                    eb3.setModule("remixed_models")
                    eb3.setElement("add")
                    f_2.e(activity.budEntity, eb3, "model_id")
                }
            }
            10 -> {
                val frag = c as TimeSettingFragment
                var date = ""
                // timeIndex 0 leaves date empty. Otherwise the label text gets ":00:00" added, for
                // example "14" becomes "14:00:00". The cast requires getText() to return a String
                // and not some other CharSequence.
                if (frag.timeIndex != 0) {
                    date = (frag.binding.tvTime.getText() as String).plus(":00:00")
                }
                val picker = TimePickerUtils.create(
                    frag.getActivity(),
                    date,
                    FeatureTimeListener(frag)
                )
                // The picker is stored on the fragment before the rows are shown, so the listener
                // and later code can reach it.
                frag.timePicker = picker
                val timeRv = picker.findViewById(R.id.rv_topbar)
                timeRv?.setVisibility(0)
                val hours = frag.timePicker?.findViewById(R.id.hours)
                hours?.setVisibility(0)
            }
            11 -> {
                val view1 = c as WorkTypeGalleryView
                val listener = view1.listener
                if (listener != null) {
                    listener.onResult(FeatureTabs.CreateType.PICTURE)
                }
            }
            12 -> {
                val activity = c as FeedPostActivity
                activity.updateVideoMenu()
                val edit = TrackEvent("click")
                edit.put("content_type", "video")
                edit.setPage("feed_edit")
                edit.send()
            }
            13 -> {
                DialogLauncher.show(c as FeedBackActivity, FeedbackLogDialog())
            }
            14 -> {
                val view1 = c as HomeTimeFragment
                var date = ""
                // Works the same as case 10, but for HomeTimeFragment with HomeTimeListener.
                if (view1.timeIndex != 0) {
                    date = (view1.binding.tvTime.getText() as String).plus(":00:00")
                }
                val picker = TimePickerUtils.create(
                    view1.getActivity(),
                    date,
                    HomeTimeListener(view1)
                )
                view1.timePicker = picker
                val topbarRv = picker.findViewById(R.id.rv_topbar)
                topbarRv?.setVisibility(0)
                val hoursRv = view1.timePicker?.findViewById(R.id.hours)
                hoursRv?.setVisibility(0)
            }
            15 -> {
                val dialog = c as EditNicknameDialog
                // The confirm event is sent before validation, so it is counted even when the name
                // is rejected as empty.
                val p15 = TrackEvent("click")
                p15.put("page_name", "random_name")
                p15.put("page_element", "confirm")
                p15.put("campaign", "me")
                p15.send()
                var nameStr = dialog.binding.etNickname.getText().toString()
                // The nickname is checked only after it is trimmed, so input that becomes empty
                // after that step is refused with a toast.
                nameStr = nameStr.trim().toString()
                if (nameStr.length == 0) {
                    ToastHelper.show(dialog.getString(R.string.nickname_can_not_be_empty))
                } else {
                    val parent = dialog.getActivity()
                    // A loading indicator is shown only when the host activity is a BaseActivity.
                    if (parent is BaseActivity) {
                        parent.showLoading(true)
                    }
                    dialog.loginViewModel.updateProfile(RequestParams.of(Pair("nickname", nameStr)))
                }
            }
            16 -> {
                val dialog = c as CreateServerDialog
                val created: Boolean
                // The dialog closes only when created is true, which needs a context and a name
                // that is not spam. A null budEntity skips the launch but still sends the event
                // and closes the dialog.
                if (dialog.getContext() != null) {
                    val serverName = dialog.binding.etServerName.getText().toString()
                    if (!SpamChecker.isSpam(serverName)) {
                        val bud = dialog.budEntity
                        if (bud != null) {
                            val context = dialog.requireContext()
                            val id = bud.id
                            val creatorUid = bud.profile?.uid
                            val category = bud.category
                            val type = BudUtils.resolveType(bud)
                            val currentBud = dialog.budEntity
                            // A checked private switch sends privacy 2 and an unchecked one sends
                            // 1.
                            val privacy = if (dialog.binding.switchPrivate.isChecked) 2 else 1
                            val name = dialog.binding.etServerName.getText().toString()
                            val shareUids = dialog.sharedUids.toTypedArray()
                            val source = dialog.source ?: ""
                            UnityLauncher.launch(
                                context,
                                id,
                                creatorUid,
                                0,
                                worldType = type,
                                budEntity = currentBud,
                                source = source,
                                category = category,
                                privacy = privacy,
                                serverName = name,
                                shareUids = shareUids,
                            )
                        }
                        val p16 = TrackEvent("click", "server_list", "server_create")
                        p16.putBoolean("is_private", dialog.binding.switchPrivate.isChecked)
                        p16.put("server_name", dialog.binding.etServerName.getText().toString())
                        p16.putInt(dialog.sharedUids.size, "share_num")
                        p16.put("world_id", dialog.budEntity?.id)
                        p16.send()
                        created = true
                    } else {
                        ToastHelper.show(dialog.getString(R.string.server_name_spam))
                        created = false
                    }
                } else {
                    created = false
                }
                if (created) {
                    dialog.dismissAllowingStateLoss()
                }
            }
            17 -> {
                val activity = c as InputPhoneActivity
                activity.startActivity(Intent(activity, GoogleLoginActivity::class.java))
                activity.trackRegisterType("GO")
            }
            18 -> {
                val fragment = c as LoginEntryFragment
                fragment.trackLoginClick("UNI")
                val newFragment = UniLoginFragment()
                val fm = fragment.getParentFragmentManager()
                // The login area is replaced with UniLoginFragment and the transaction is
                // committed.
                val tx = fm.beginTransaction()
                tx.replace(R.id.login_fragment, newFragment)
                tx.commit()
            }
            19 -> {
                (c as FragmentUniLoginBinding).contentInput.setText("")
            }
            20 -> {
                val activity = c as PasswordCreateActivity
                val pwdView = activity.binding
                val pw1 = pwdView.oldPasswordInput.editText.getText().toString()
                val pw2 = pwdView.newPasswordInput.editText.getText().toString()
                activity.showLoading(false)
                val vm = activity.userViewModel
                launchRequest(vm, ChangePasswordBlock(vm, pw1, pw2, null), ChangePasswordCallback(vm))
                val p20 = TrackEvent("click")
                p20.setPage("edit_password")
                p20.put("campaign", "register")
                var regCount = 0
                // is_first is 1 only when the current user's is_uni_account is 0, and is_true is
                // always 1.
                if (LoginModel.userInfo.is_uni_account == 0) {
                    regCount = 1
                }
                p20.putInt(regCount, "is_first")
                p20.putInt(1, "is_true")
                p20.send()
            }
            21 -> {
                val dialog = c as CommentActionDialog
                // With no commentId, nothing is requested or tracked.
                if (dialog.commentId != null) {
                    val vm = dialog.commentViewModel
                    val pin = dialog.commentId!!
                    val enable = !dialog.pinned
                    // The request sends 1 to pin and -1 to unpin, which is the opposite of the
                    // current pinned state. is_pinned reports that same new state.
                    launchRequest(vm, PinCommentBlock(vm, pin, (if (enable) 1 else -1), null), PinCommentCallback(vm))
                    val pin21 = TrackEvent("click")
                    // Type 0 and type 1 map to world and anything else maps to model. The same
                    // rule picks page_name, campaign and the id key (world_id or model_id).
                    var page = if (dialog.budEntity?.type == 0) {
                        "world"
                    } else if (dialog.budEntity?.type == 1) {
                        "world"
                    } else {
                        "model"
                    }
                    pin21.put("page_name", page)
                    page = if (dialog.budEntity?.type == 0) {
                        "world"
                    } else if (dialog.budEntity?.type == 1) {
                        "world"
                    } else {
                        "model"
                    }
                    pin21.put("campaign", page)
                    val bid = if (dialog.budEntity?.type == 0) {
                        "world_id"
                    } else if (dialog.budEntity?.type == 1) {
                        "world_id"
                    } else {
                        "model_id"
                    }
                    pin21.put(bid, dialog.budId)
                    pin21.put("creator_id", dialog.budEntity?.profile?.uid)
                    pin21.putBoolean("is_pinned", !dialog.pinned)
                    pin21.put("page_element", "pin_click")
                    pin21.send()
                }
            }
            22 -> {
                val dialog = c as BudEditDialog
                // Duration 30 goes with the month option, so only that option is marked as
                // selected.
                dialog.duration = 30
                dialog.binding.optionDay.setSelected(false)
                dialog.binding.optionWeek.setSelected(false)
                dialog.binding.optionMonth.setSelected(true)
                dialog.binding.optionYear.setSelected(false)
                dialog.binding.optionPermanent.setSelected(false)
            }
            23 -> {
                val fragment = c as AccountFragment
                val activity = fragment.getActivity()
                activity?.onBackPressed()
            }
            24 -> {
                MobileAds.openAdInspector(c as ChangeActivity, AdInspectorCloseListener(8))
            }
            25 -> {
                val dialog = c as MessageDialog
                UniResource.setNeedRepair(true)
                ToastHelper.show(dialog.getString(R.string.version_repair))
            }
            26 -> {
                val fragment = c as EditProfileFragment
                val activity = fragment.requireActivity()
                // Errors are caught and printed, so a failure to build or attach the guide view
                // does not crash the click.
                try {
                    val guideView = UniGuideView(activity)
                    // A value of -1 is MATCH_PARENT, so the guide covers the whole decor view.
                    val layoutBuilder = ViewGroup.LayoutParams(-1, -1)
                    UniGuideView.bindAnchor(guideView, view)
                    val root = (activity.getWindow().getDecorView() as ViewGroup)
                    root.addView(guideView, layoutBuilder)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            27 -> {
                val activity = c as RewardCenterActivity
                val router = Router.build("/reward/withdraw")
                router.d(activity, null)
                val p27 = TrackEvent("click")
                p27.setPage("income_center")
                p27.setElement("withdraw_click")
                p27.put("campaign", "cash_withdrawal")
                p27.send()
            }
            28 -> {
                (c as RewardWithdrawActivity).finish()
            }
            else -> {
                val edit = c as AccountEditView
                edit.binding.etAccount.setText(ResUtils.getString(R.string.empty_string))
            }
        }
    }
}
