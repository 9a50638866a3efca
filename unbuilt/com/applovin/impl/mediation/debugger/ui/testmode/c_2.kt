package com.applovin.impl.mediation.debugger.ui.testmode

import analytics.TrackEvent
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.ui6.BaseDialogFragment as BaseDialog
import app.dialog.BaseBottomDialog.Args as TitledDialog
import androidx.core.os.bundleOf
import app.im.chat.PlayNotifyDialog as ChatGuideDialog
import app.im.chat.ChatListFragment
import app.im.chat.ChatOptionsDialog as ChatSettingFragment
import com.facebook.internal.WebDialog
import com.google.android.material.textfield.e_2 as PasswordToggleEndIconDelegate
import com.valdator.app.component.explorer.media.MediaExplorerActivity
import com.valdator.app.magic.helper.MFloatView
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.LoginCancelCheckActivity
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.chat.message.UniWeeklyReportMessage
import com.cyrerio.uni.business.chat.notification.ActivityListActivity
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.feature.FeatureFilterFragment
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.feature.view.LabelSelectView
import com.cyrerio.uni.business.feature.view.WorkTypeGalleryView
import com.cyrerio.uni.business.feed.post.FeedPostActivity
import com.cyrerio.uni.business.feedback.FeedBackActivity
import com.cyrerio.uni.business.feedback.SubmitFeedbackBlock
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.HomeFilterFragment
import com.cyrerio.uni.business.home.create.CreateNewActivity
import com.cyrerio.uni.business.home.create.CreateSubTypeDialog
import com.cyrerio.uni.business.login.BindThirdPlatformActivity
import com.cyrerio.uni.business.login.FacebookLoginActivity
import com.cyrerio.uni.business.login.GoogleLoginActivity
import com.cyrerio.uni.business.login.InputPhoneActivity
import com.cyrerio.uni.business.login.VerifyCodeActivity
import com.cyrerio.uni.business.login.viewmodels.LoginViewModel
import concurrent.Coroutines
import databinding.ActivityFeedbackBinding
import app.ui.binding.SearchInputBinding as ActivityPasswordCreateBinding
import databinding.FeatureFilterBinding
import databinding.HomeFilterBinding
import filter.HourSelectListener
import app.login.LoginFragment2 as LoginGuideFragment
import app.login.LoginFragment as LoginHomeFragment
import nickname.RandomNameCallback
import nickname.RandomNameRequest
import picker.TimePickers
import profile.EditNameFragment
import request.RequestLauncher
import server.JoinServerDialog
import server.PrivateServerFragment
import sheet.ActionBottomSheet
import launcher.FragmentLauncher
import toast.ToastUtils
import widget.ActionView
import world.WorldInfoDialog
import world.WorldMenuDialog

/** Shared click listener; [b] picks the handler that runs for [c]. */
class c_2(@JvmField val c: Any, @JvmField val b: Int): View.OnClickListener {
    /**
     * Each value of b selects exactly one branch, so c must be the type that branch casts to; any
     * other value of b falls through to the WorldMenuDialog branch.
     */
    override fun onClick(view: View) {
        when (b) {
            0 -> {
                a_2.c(c as a_2, view)
            }
            1 -> {
                (c as WebDialog).cancel()
            }
            2 -> {
                val delegate = c as PasswordToggleEndIconDelegate
                val passwordView = delegate.f
                if (passwordView != null) {
                    // The cursor end is read before the transformation method is swapped, because
                    // the swap can reset the selection; it is restored below only when it was a
                    // valid non-negative position.
                    val position = passwordView.selectionEnd
                    // A PasswordTransformationMethod means the text is currently masked, so this
                    // click reveals it; any other or missing method masks it again.
                    if (delegate.f != null && delegate.f.transformationMethod is PasswordTransformationMethod) {
                        delegate.f.transformationMethod = null
                    } else {
                        delegate.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (position >= 0) {
                        delegate.f.setSelection(position)
                    }
                    // Runs after the text and cursor are updated, so whatever q does sees the new
                    // masked or revealed state.
                    delegate.q()
                }
            }
            3 -> {
                (c as MediaExplorerActivity).albumDialog().show()
            }
            4 -> {
                val mFloatView = c as MFloatView
                val binding = mFloatView.binding
                // The folded flag and the content visibility are always flipped together, so the
                // flag stays in step with what is shown.
                if (mFloatView.folded) {
                    binding.content.visibility = View.VISIBLE
                    mFloatView.folded = false
                } else {
                    binding.content.visibility = View.GONE
                    mFloatView.folded = true
                }
            }
            5 -> {
                (c as LoginCancelCheckActivity).onConfirmClick(view)
            }
            6 -> {
                // A missing userId is sent as an empty string, and the request asks for the
                // opposite of the current followed state.
                val h = c as ChatSettingFragment
                (h.chatModel as ChatViewModel).followUser(
                    h.targetUserId ?: "", "chat_im",
                    !h.followed
                )
            }
            7 -> {
                (c as ChatGuideDialog).dismissAllowingStateLoss()
            }
            8 -> {
                val activityListener = c as ChatListFragment
                activityListener.startActivity(Intent(activityListener.requireContext(), ActivityListActivity::class.java))
                val event = TrackEvent("click")
                event.put("page_name", "chat_list")
                event.put("campaign", "relationship")
                event.put("page_element", "activity")
                // The red dot count is read from the label text as shown, so an empty or hidden
                // badge is reported as whatever text it holds.
                event.put("red_dot_num", activityListener.binding.activityRedDot.text.toString())
                event.send()
            }
            9 -> {
                (c as BaseDialog).dismiss()
            }
            10 -> {
                val data = c as UniWeeklyReportMessage.WeeklyReportBean
                BasicWebActivity.startWithUrlAndTitle(view.context, data.url, view.context.getString(R.string.weekly_report))
            }
            11 -> {
                val text = c as FeatureFilterFragment
                var time = ""
                // Preselect the chosen hour, if there is one
                if (text.hour != 0) {
                    val hour = (
                        text.binding as FeatureFilterBinding
                    ).hourText.text as String
                    time = "$hour:00:00"
                }
                val dialog = TimePickers.create(text.activity, time, HourSelectListener(text))
                // The dialog is stored on the fragment before its views are looked up, and the
                // hours column below is found through that stored field.
                text.timePicker = dialog
                val rootLayout = dialog.findViewById(R.id.rv_topbar)
                rootLayout?.visibility = View.VISIBLE
                val hours = text.timePicker?.findViewById(R.id.hours)
                hours?.visibility = View.VISIBLE
            }
            12 -> {
                (c as LabelSelectView).showLabelDialog()
            }
            13 -> {
                (c as WorkTypeGalleryView).listener.onResult(FeatureTabs.CreateType.MODEL)
            }
            14 -> {
                ((c) as ActionView).onAction?.invoke()
            }
            15 -> {
                val feedWebPostActivity = c as FeedPostActivity
                feedWebPostActivity.updateImageMenu()
                val event = TrackEvent("click")
                event.pageName("feed_edit")
                event.put("content_type", "image")
                event.send()
            }
            16 -> {
                val activity = c as FeedBackActivity
                val content = (activity.binding as ActivityFeedbackBinding).contentInput.text
                // A null or blank input is ignored; only non-blank feedback shows a loading dialog
                // that cannot be cancelled and starts the submit job.
                if (content != null && content.isBlank().not()) {
                    val loadingDialog = activity.showLoading(false)
                    loadingDialog.setCancelable(false)
                    Coroutines.launch(activity, null, 0, SubmitFeedbackBlock(activity, null), 3)
                    // The log upload starts only when the box is checked, and it starts without
                    // waiting for the submit job.
                    if ((activity.binding as ActivityFeedbackBinding).logCheck.isSelected) {
                        activity.uploadLog(false)
                    }
                }
            }
            17 -> {
                val activity = c as GameDetailActivity
                val event = TrackEvent("click")
                event.pageName("world_detail")
                event.pageElement("server_list")
                f_2.e(activity.budEntity, event, "world_id")
                val title = activity.getString(R.string.join_server)
                val budEntity = activity.budEntity
                // A missing source extra is passed on as an empty string, so the dialog always
                // gets a non-null source.
                val source = activity.intent.getStringExtra("source") ?: ""
                val dialog = JoinServerDialog()
                val bundle = TitledDialog.createArguments(title)
                bundle.putSerializable("bud", budEntity)
                bundle.putString("source", source)
                dialog.arguments = bundle
                FragmentLauncher.show(activity, dialog)
            }
            18 -> {
                val text = c as HomeFilterFragment
                // Start 0 and end Int.MAX_VALUE are the "all time" range, so when it is already
                // set the click does nothing and the UI is left as it is.
                if (text.startTime == 0 && text.endTime == 0x7FFFFFFF) {
                } else {
                    text.startTime = 0
                    // 0x7fffffff is Int.MAX_VALUE, the open end that matches the check above.
                    text.endTime = 0x7fffffff
                    (text.binding as HomeFilterBinding).timeAll.isSelected = true
                    (text.binding as HomeFilterBinding).timeTitle.text = text.getString(R.string.time)
                    (text.binding as HomeFilterBinding).timeTitle.isSelected = false
                    (text.binding as HomeFilterBinding).startTimeText.text = "Start Time"
                    (text.binding as HomeFilterBinding).startTimeText.isSelected = false
                    (text.binding as HomeFilterBinding).endTimeText.text = "End Time"
                    (text.binding as HomeFilterBinding).endTimeText.isSelected = false
                    (text.binding as HomeFilterBinding).timeItemLl.visibility = View.GONE
                    (text.binding as HomeFilterBinding).timeRangeView.clearSelection()
                }
            }
            19 -> {
                (c as ActionBottomSheet).dismissAllowingStateLoss()
            }
            20 -> {
                val it = c as CreateNewActivity
                val dialog = CreateSubTypeDialog.newInstance(FeatureTabs.CreateType.VEHICLE.key)
                dialog.onItemSelected = CreateNewActivity.VehiclePickHandler(it)
                dialog.show(it.supportFragmentManager, "CreateSubTypeDialog")
            }
            21 -> {
                val fragment = c as EditNameFragment
                val event = TrackEvent("click")
                event.put("page_name", "random_name")
                event.put("page_element", "dice")
                event.put("campaign", "me")
                event.send()
                // Loading is shown only when the host is a BaseActivity; the random name request
                // is sent either way.
                if (fragment.activity is BaseActivity) {
                    val activity = fragment.activity
                    (activity as BaseActivity).showLoading(true)
                }
                val viewModel = fragment.loginViewModel.value as LoginViewModel
                RequestLauncher.request(viewModel, RandomNameRequest(viewModel, null), RandomNameCallback(viewModel), null, null, 12)
            }
            22 -> {
                val fragment = c as PrivateServerFragment
                fragment.binding.flPrivateGuide.visibility = View.GONE
                val intent = Intent(view.context, FriendSelectListActivity::class.java)
                // The member ids are copied into an ArrayList because putStringArrayListExtra only
                // takes that type.
                val list = ArrayList<String>()
                list.addAll(fragment.memberIds)
                intent.putStringArrayListExtra("ids", list)
                fragment.startActivity(intent)
            }
            23 -> {
                val activity = c as BindThirdPlatformActivity
                activity.startActivity(Intent(activity, GoogleLoginActivity::class.java))
            }
            24 -> {
                val activity = c as InputPhoneActivity
                activity.startActivity(Intent(activity, FacebookLoginActivity::class.java))
                activity.trackRegisterType("FB")
            }
            25 -> {
                val fragment = c as LoginHomeFragment
                fragment.trackLoginClick("PH")
                // The tap is tracked before the protocol check, so it counts even when the user is
                // only shown the toast.
                if (!fragment.binding.agreeSelectIv.isSelected) {
                    val string = fragment.getString(R.string.login_protocol_check_toast)
                    ToastUtils.show(string)
                } else {
                    fragment.startActivity(Intent(fragment.context, InputPhoneActivity::class.java))
                }
            }
            26 -> {
                val fragment = c as LoginGuideFragment
                fragment.trackLoginClick("PH")
                // Same rule as the login home screen: the phone login opens only after the
                // protocol box is checked.
                if (!fragment.binding.agreeSelectIv.isSelected) {
                    val string = fragment.getString(R.string.login_protocol_check_toast)
                    ToastUtils.show(string)
                } else {
                    fragment.startActivity(Intent(fragment.context, InputPhoneActivity::class.java))
                }
            }
            27 -> {
                val binding = c as ActivityPasswordCreateBinding
                val toggle = binding.visibilityToggle
                // The toggle is flipped first, and the input type below is taken from its new
                // state.
                toggle.isSelected = !toggle.isSelected
                // 144: visible password text, 129: hidden password text
                val inputType = if (binding.visibilityToggle.isSelected) 144 else 129
                val input = binding.contentInput
                input.inputType = inputType
                // Changing the input type moves the cursor, so it is put back at the end of the
                // text.
                input.setSelection(input.text.length)
            }
            28 -> {
                val activity = c as VerifyCodeActivity
                activity.startActivity(Intent(activity, GoogleLoginActivity::class.java))
                val event = TrackEvent("click")
                event.put("page_name", "code")
                event.put("page_element", "login_type")
                event.put("register_type", "GO")
                event.putInt(activity.loginPageType, "login_page_type").putString("campaign", "register").track()
            }
            else -> {
                val menuDialog = c as WorldMenuDialog
                val activity = menuDialog.activity
                // A dialog no longer attached to an activity has nowhere to show the info dialog,
                // so nothing happens in that case, not even the dismiss.
                if (activity != null) {
                    val infoDialog = WorldInfoDialog()
                    infoDialog.arguments = bundleOf(Pair("data", menuDialog.budEntity))
                    FragmentLauncher.show(activity, infoDialog)
                    // The menu is closed only after the info dialog is shown; the state-loss form
                    // avoids a crash if the state has already been saved.
                    menuDialog.dismissAllowingStateLoss()
                }
            }
        }
    }
}
