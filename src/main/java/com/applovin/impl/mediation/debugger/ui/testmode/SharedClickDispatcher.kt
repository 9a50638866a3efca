/*
 * Routes one View click to one of many actions, chosen by an integer kind, each acting on a target
 * object of the type that kind expects. The actions close screens, dismiss dialogs, open login,
 * detail or scene screens, show bottom sheets, toggle filter panels, post an EventBus event and
 * send TrackEvent analytics. Both values are fixed when the listener is built, and onClick casts
 * target anew in each branch, so a mismatched pair fails only when the view is clicked. The
 * listener keeps no state between clicks; its effects go to the target, to shared objects such as
 * LoginModel.userInfo, EventBus and Router, or to Android navigation.
 */
package com.applovin.impl.mediation.debugger.ui.testmode

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import app.click.RecommendDialog as BudTipDialog
import org.greenrobot.eventbus.EventBus
import app.event.ShareToGroupUsersEvent as FriendsSelectedEvent
import com.valdator.app.component.explorer.media.MediaExplorerActivity
import com.cyrerio.UnityLauncher
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.UniConversationActivity
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.feature.view.WorkTypeGalleryView
import com.cyrerio.uni.business.feed.post.FeedPostActivity
import com.cyrerio.uni.business.feedback.FeedBackActivity
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.feature.FeatureListFragment as GameFilterFragment
import com.cyrerio.uni.business.home.create.CreateNewActivity
import com.cyrerio.uni.business.home.create.CreateSubTypeDialog
import com.cyrerio.uni.business.login.BindThirdPlatformActivity
import com.cyrerio.uni.business.login.FacebookLoginActivity
import com.cyrerio.uni.business.login.GoogleLoginActivity
import com.cyrerio.uni.business.login.InputPhoneActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.VerifyCodeActivity
import com.cyrerio.uni.business.login.entity.UserInfo
import app.ui.listing.ConfirmDialog
import databinding.ActivityUniConversationBinding as ConversationBinding
import app.ui.binding.HomeTabsBinding as GameFilterBinding
import app.ui.binding.SearchInputBinding as PasswordCreateBinding
import app.dialogs.DeleteWorkDialog as DeleteBudDialog
import feedback.UploadLogAction
import app.visibility.Visibility as PostVisibility
import app.feed2.FeedVisibleEditDialog as VisibilitySelectDialog
import launcher.FragmentLauncher as DialogHelper
import com.blankj.utilcode.util.KeyboardUtils as KeyboardHelper
import java.util.logging.Level
import app.login.LoginFragment as MainLoginFragment
import app.login.LoginFragment2 as QuickLoginFragment
import app.im.chat.PlayNotifyDialog as OnlineUserDialog
import router.Router
import app.dialog.SelectionBottomSheet as BottomSelectionDialog
import app.dialog.BottomSelection as SelectionItem
import analytics.TrackEvent
import launcher.FragmentLauncher
import toast.ToastUtils as Toasts
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

// Click handlers shared by many screens; kind selects the handler, target is the object it acts on.
class SharedClickDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    /**
     * Only kind 7 reads v, and it needs v to be non-null so it can take its context for
     * navigation.
     */
    override fun onClick(v: View?) {
        // Each branch casts target to the type it expects; the pairing of kind and target's type must
        // be kept by whoever creates this listener.
        when (kind) {
            // Kind 3 closes the media explorer screen.
            3 -> {
                val activity = target as MediaExplorerActivity
                activity.finish()
            }

            // Kind 4 joins the world another user is playing. dialog.data.playing must be
            // non-null; it is first dereferenced while the event is being filled, so a null value
            // throws before anything is sent or launched.
            4 -> {
                val dialog = target as OnlineUserDialog

                // The click is recorded before the scene launch, with the current user's region
                // and the world's id, name and owner uid.
                val event = TrackEvent("click")
                event.setPageName("chat_im")
                event.setPageElement("enter_world_click")
                event.put("area", LoginModel.userInfo.region)
                event.put("world_id", dialog.data.playing!!.id)
                event.put("world_name", dialog.data.playing!!.name)
                event.put("other_user_id", dialog.data.playing!!.uid)
                event.put("source", "chat_im_join")
                event.put("pre_page", "chat_im_join")
                event.send()

                // The connection fields (node name, address, version, category and player limit)
                // all come from the same playing entry. joinedUid falls back to an empty string
                // when the dialog has no "uid" argument.
                UnityLauncher.enterBudScene(
                    dialog.requireContext(),
                    dialog.data.playing!!.id,
                    "",
                    0,
                    nodeName = dialog.data.playing!!.nodename,
                    addr = dialog.data.playing!!.addr,
                    ver = dialog.data.playing!!.ver,
                    source = "chat_im_join",
                    joinedUid = dialog.arguments?.getString("uid") ?: "",
                    subType = dialog.data.playing!!.category,
                    playerLimit = dialog.data.playing!!.player_limit
                )
                // The dialog is dismissed after the launch call, and the dismissal is allowed even
                // if the host's state has already been saved.
                dialog.dismissAllowingStateLoss()
            }

            // Kind 5 hides the header area of the conversation screen; the activity's binding must
            // be a ConversationBinding.
            5 -> {
                target as UniConversationActivity
                val binding = target.binding as ConversationBinding

                binding.headerArea.visibility = View.GONE
            }

            // Kind 6 hands the chosen friends back through EventBus: a missing group gives an
            // empty group id, and a null uid becomes an empty string in the list. Every item in
            // selectedAdapter.data must be a UserInfo.
            6 -> {
                target as FriendSelectListActivity
                val bus = EventBus.getDefault()
                val event = FriendsSelectedEvent(
                    target.groupInfo?.group_id ?: "",
                    target.receiver,
                    target.selectedAdapter.data.map { (it as UserInfo).uid ?: "" }.toList()
                )
                // The event is posted before the screen finishes, so the post is made while the
                // activity still exists.
                bus.post(event)

                target.finish()
            }

            // Kind 7 opens a user's detail page through Router, with the uid placed in the route's
            // query string.
            7 -> {
                target as UserInfo

                Router.build("/user/detail?uid=${target.uid}")
                    .navigate(v!!.context, null)
            }

            // Kind 11 reports the CLOTHING create type to the gallery view's listener.
            11 -> {
                target as WorkTypeGalleryView
                target.listener.onResult(FeatureTabs.CreateType.CLOTHING)
            }

            // Kind 13 opens the visibility picker preselected with the current state. For example,
            // a checked private box passes PostVisibility.PRIVATE's value under
            // "key_selected_text", and an unchecked one passes PUBLIC's.
            13 -> {
                val activity = target as FeedPostActivity
                val type =
                    if (activity.binding.inputMenu.isPrivateChecked()) PostVisibility.PRIVATE else PostVisibility.PUBLIC
                val dialog = VisibilitySelectDialog()
                dialog.arguments = bundleOf(
                    "key_selected_text" to type.value
                )
                DialogHelper.show(activity, dialog)

                // The tracking event is sent after the picker is shown and does not record which
                // visibility was selected.
                val event = TrackEvent("click")
                event.setPageName("feed_edit")
                event.put("content_type", "visible")
                event.send()
            }

            // Kind 14 shows a bottom sheet with a single "upload log" entry, whose click is
            // handled by an UploadLogAction bound to the feedback activity.
            14 -> {
                val activity = target as FeedBackActivity
                val selectionList = arrayListOf(
                    SelectionItem(
                        title = activity.getString(R.string.upload_log),
                        isCancel = false,
                        drawStart = R.drawable.ic_bottom_operate_upload_log,
                        onClickListener = UploadLogAction(activity)
                    )
                )
                val dialog = BottomSelectionDialog()
                dialog.arguments = Bundle().apply {
                    // The list goes into the arguments as a parcelable ArrayList, so SelectionItem
                    // has to be Parcelable for this call to compile.
                    putParcelableArrayList("selection_list", selectionList)
                }
                dialog.show(activity.supportFragmentManager, "bottom_selection_dialog")
            }

            15 -> {
                val activity = target as GameDetailActivity
                activity.onBackPressed()
            }

            // Kind 16 toggles the footer filter, and the time row is visible exactly when the
            // footer is selected. Going from unselected to selected shows the time row, deselects
            // the four other filter headers and hides their four lists. Going back only hides the
            // time row and leaves the other filters as they are.
            16 -> {
                target as GameFilterFragment

                (target.binding as GameFilterBinding).footerView.isSelected = !(target.binding as GameFilterBinding).footerView.isSelected
                (target.binding as GameFilterBinding).timeItemLl.visibility =
                    if (((target.binding as GameFilterBinding).footerView.isSelected)) View.VISIBLE else View.GONE

                if ((target.binding as GameFilterBinding).footerView.isSelected) {
                    (target.binding as GameFilterBinding).headerView.isSelected = false
                    (target.binding as GameFilterBinding).subtitleView.isSelected = false
                    (target.binding as GameFilterBinding).sectionTitleView.isSelected = false
                    (target.binding as GameFilterBinding).actionView.isSelected = false
                    (target.binding as GameFilterBinding).stateRecyclerView.visibility = View.GONE
                    (target.binding as GameFilterBinding).gradeRecyclerView.visibility = View.GONE
                    (target.binding as GameFilterBinding).scriptsRecyclerView.visibility = View.GONE
                    (target.binding as GameFilterBinding).publishRecyclerView.visibility = View.GONE
                }
            }

            // Kind 17 opens the sub-type sheet for the WEAPON create type; the selected item is
            // passed to a WeaponPickHandler that holds the activity.
            17 -> {
                val activity = target as CreateNewActivity
                // 创建并显示二级分类选择对话框
                val bottomSheet = CreateSubTypeDialog
                    .newInstance(FeatureTabs.CreateType.WEAPON.key).apply {
                        onItemSelected = CreateNewActivity.WeaponPickHandler(activity)
                    }
                bottomSheet.show(
                    activity.supportFragmentManager,
                    "CreateSubTypeDialog"
                )
            }

            // Kind 18 records that deletion was cancelled, then closes the dialog.
            18 -> {
                target as DeleteBudDialog
                TrackEvent("click")
                    .apply {
                        put("page_element", "delete_click_cancel")
                        // is_feature selects both labels: true gives campaign "model" with key
                        // "model_id", and false gives "world" with "world_id". The entity's id is
                        // the value in either case.
                        put(
                            "campaign",
                            if (target.budEntity.is_feature) "model" else "world"
                        )
                        put(
                            if (target.budEntity.is_feature) "model_id" else "world_id",
                            target.budEntity.id
                        )
                    }
                    .send()
                target.dismissAllowingStateLoss()
            }

            // Kind 20 starts Facebook login from the bind screen without finishing it.
            20 -> {
                target as BindThirdPlatformActivity
                target.startActivity(
                    Intent(
                        target, FacebookLoginActivity::class.java
                    )
                )
            }

            // Kind 21 validates the typed phone number and, if it is valid, requests an SMS code.
            21 -> {
                val activity = target as InputPhoneActivity

                val phoneNumber = activity.binding.inputField.text.toString()

                // Tracking is sent before validation with the raw text, so empty and invalid
                // entries are recorded too.
                TrackEvent.create(
                    "click",
                    "page_name", "phone_number",
                    "page_element", "next"
                )
                    .apply {
                        put("phone_number", phoneNumber)
                        put("country_code", activity.countryCode)
                        put("campaign", "register")
                    }
                    .send()

                if (TextUtils.isEmpty(phoneNumber)) {
                    Toasts.show(
                        activity.getString(R.string.phone_is_empty)
                    )
                } else {
                    val number = Phonenumber.PhoneNumber()
                    number.countryCode = activity.countryCode
                    try {
                        // toLong accepts only an optional sign and digits. For example, "555 0100"
                        // throws and shows the toast, while "0123" becomes 123 with its leading
                        // zero dropped.
                        number.nationalNumber = phoneNumber.toLong()
                    } catch (e: NumberFormatException) {
                        Toasts.show("Invalid phone number.Please check your number and region code")
                        // return leaves onClick completely, so none of the later steps run.
                        return
                    }
                    val util = PhoneNumberUtil.getInstance()

                    // Resolve the region of the number from its country code: with exactly one
                    // region for the country code that region is taken without checking the
                    // number; with several, the first region whose rule accepts the national
                    // number wins. An unknown country code gives no region, and the number is
                    // then invalid.
                    val regionCode: String? = util.getRegionCodeForNumber(number)
                    // Check the number against the metadata of that region; for an ordinary region
                    // that region's own country code must also equal the entered one.
                    val valid = util.isValidNumberForRegion(number, regionCode)
                    if (!valid) {
                        Toasts.show("Invalid phone number.Please check your number and region code")
                    } else {
                        KeyboardHelper.hideSoftInput(activity.binding.inputField)
                        TrackEvent("login")
                            .apply {
                                put("action", "true_number")
                            }
                            .send()
                        // The submit button is disabled and loading is shown before the request,
                        // so the button cannot start a second request while this one is pending.
                        activity.binding.submitButton.isEnabled = false
                        activity.showLoading(false)

                        // The country code is sent as its decimal string, together with the raw
                        // text, not the parsed number, and the guest id of the current user.
                        activity.loginViewModel.sendSmsCode(
                            activity.countryCode.toString(),
                            phoneNumber,
                            LoginModel.userInfo.guestid
                        )
                    }
                }
            }

            // Kind 22 sends the login click in every case, but opens Google login only when the
            // agreement box is selected; otherwise it shows the protocol toast.
            22 -> {
                target as MainLoginFragment
                target.trackLoginClick("GO")

                if (!target.binding.agreeSelectIv.isSelected) Toasts.show(
                    target.getString(R.string.login_protocol_check_toast)
                )
                else {
                    target.startActivity((Intent(target.context, GoogleLoginActivity::class.java)))
                }
            }

            // Kind 23 applies the same rule on the second login fragment, again opening Google
            // login.
            23 -> {
                target as QuickLoginFragment
                target.trackLoginClick("GO")

                if (!target.binding.agreeSelectIv.isSelected) Toasts.show(
                    target.getString(R.string.login_protocol_check_toast)
                )
                else {
                    target.startActivity((Intent(target.context, GoogleLoginActivity::class.java)))
                }
            }

            // Kind 24 empties the input field of the binding held as target.
            24 -> {
                target as PasswordCreateBinding
                target.contentInput.setText("")
            }

            // Kind 25 closes the code verification screen.
            25 -> {
                target as VerifyCodeActivity
                target.finish()
            }

            // Kind 28 dismisses the tip dialog, allowing state loss.
            28 -> {
                target as BudTipDialog
                target.dismissAllowingStateLoss()
            }

            else -> {
                // Every kind not listed above falls here, so an unexpected kind with a different
                // target type fails with a ClassCastException.
                target as ConfirmDialog
                // The confirm callback is skipped when the dialog has no listener.
                target.listener?.onConfirm()
            }
        }
    }
}
