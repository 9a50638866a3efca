package com.applovin.impl.mediation.debugger.ui.testmode

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import bud.BudUtils
import budpanel.BudFilterDialog
import budpanel.BudMenuDialog
import budpanel.BudSortDialog
import budpanel.BudTipDialog
import bus.EventCenter
import chatevent.FriendsSelectedEvent
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.material.datepicker.r_2
import com.valdator.app.component.explorer.media.MediaExplorerActivity
import com.cyrerio.GameLauncher
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.UniConversationActivity
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.feature.FeatureFilterFragment
import com.cyrerio.uni.business.feature.FeatureTypes
import com.cyrerio.uni.business.feature.view.WorkTypeGalleryView
import com.cyrerio.uni.business.feed.post.FeedPostActivity
import com.cyrerio.uni.business.feedback.FeedBackActivity
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.GameFilterFragment
import com.cyrerio.uni.business.home.create.CreateNewActivity
import com.cyrerio.uni.business.home.create.CreateSubTypeDialog
import com.cyrerio.uni.business.login.BindThirdPlatformActivity
import com.cyrerio.uni.business.login.FacebookLoginActivity
import com.cyrerio.uni.business.login.GoogleLoginActivity
import com.cyrerio.uni.business.login.InputPhoneActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.VerifyCodeActivity
import com.cyrerio.uni.business.login.entity.UserInfo
import confirm.ConfirmDialog
import databinding.ConversationBinding
import databinding.FeatureFilterBinding
import databinding.FeedPostBinding
import databinding.GameFilterBinding
import databinding.PasswordCreateBinding
import app.dialogs.DeleteWorkDialog as DeleteBudDialog
import feedback.UploadLogAction
import feedpost.PostVisibility
import feedpost.VisibilitySelectDialog
import friend.FriendsFragment
import guide.PrivateGuideFragment
import helper.DialogHelper
import input.KeyboardHelper
import java.util.logging.Level
import app.login.LoginFragment as MainLoginFragment
import app.login.LoginFragment2 as QuickLoginFragment
import util.iter.c0_2
import online.OnlineUserDialog
import panel.ActionPanel
import router.Router
import selection.BottomSelectionDialog
import selection.SelectionItem
import analytics.TrackEvent
import util.Dialogs
import util.Toasts

// Click handlers shared by many screens; b selects the handler, c is the object it acts on.
class b_2(@JvmField val c: Any, @JvmField val b: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val target = c
        // Each branch casts c to the type it expects; the pairing of b and c's type must be kept
        // by whoever creates this listener.
        when (b) {
            0 -> {
                a_2.b(target as a_2, v)
            }

            1 -> {
                MaxNativeAdView.b(target as MaxNativeAd, v)
            }

            2 -> {
                val picker = target as r_2
                // The order below matters: the toggle runs before q is flipped, and w and v see
                // the updated state.
                picker.D.isEnabled = picker.r().t()
                picker.B.toggle()
                // q alternates between 1 and 0; any value other than 1 becomes 1.
                picker.q = if (picker.q != 1) 1 else 0
                picker.w(picker.B)
                picker.v()
            }

            3 -> {
                val activity = target as MediaExplorerActivity
                activity.finish()
            }

            4 -> {
                val dialog = target as OnlineUserDialog

                val event = TrackEvent("click")
                event.setPageName("chat_im")
                event.setPageElement("enter_world_click")
                event.put("area", LoginModel.getRegion())
                // playing is forced non-null here and in the launch call, so this handler assumes
                // the dialog was opened for a user who is in a world.
                event.put("world_id", dialog.data.playing!!.id)
                event.put("world_name", dialog.data.playing!!.name)
                event.put("other_user_id", dialog.data.playing!!.uid)
                event.put("source", "chat_im_join")
                event.put("pre_page", "chat_im_join")
                event.send()

                GameLauncher.enterGame(
                    dialog.requireContext(),
                    dialog.data.playing!!.id,
                    "",
                    0,
                    nodename = dialog.data.playing!!.nodename,
                    addr = dialog.data.playing!!.addr,
                    ver = dialog.data.playing!!.ver,
                    entrance = "chat_im_join",
                    inviterId = dialog.arguments?.getString("uid") ?: "",
                    category = dialog.data.playing!!.category,
                    playerLimit = dialog.data.playing!!.player_limit
                )
                // State-loss dismissal is used because the launch may already have moved the host
                // past onSaveInstanceState.
                dialog.dismissAllowingStateLoss()
            }

            5 -> {
                target as UniConversationActivity
                val binding = target.binding as ConversationBinding

                binding.headerArea.visibility = View.GONE
            }

            6 -> {
                target as FriendSelectListActivity
                val bus = EventCenter.get()
                val event = FriendsSelectedEvent(
                    target.groupInfo?.group_id ?: "",
                    target.receiver,
                    c0_2.O(target.viewModel.selectedUsers.map { it.uid ?: "" })
                )
                bus.post(event)

                // The event is posted before finishing so subscribers receive it while this screen
                // still exists.
                target.finish()
            }

            7 -> {
                target as UserInfo

                // v is forced non-null because its context is needed for navigation.
                Router.build("/user/detail?uid=${target.uid}")
                    .navigate(v!!.context, null)
            }

            8 -> {
                target as ActionPanel

                target.listener?.onAction()
            }

            9 -> {
                val activity = target as FeatureDetailActivity
                when {
                    // A public entity takes the plain update path first; range and cover checks
                    // below apply only to private ones.
                    !BudUtils.isPrivate(activity.budEntity) -> {
                        val event = TrackEvent("click", "model_detail", "update_added")
                        event.put("id", activity.budEntity.id)
                        event.put("creator_id", activity.budEntity.profile?.uid)
                        event.send()

                        activity.showLoading(false)

                        activity.viewModel.updateAdded(activity.budEntity)
                    }

                    // Out-of-range is checked before the missing cover, so only one toast is shown
                    // per tap, range first.
                    !activity.budEntity.in_range -> Toasts
                        .show(activity.getString(R.string.the_model_is_out_of_range))

                    activity.budEntity.pic.isNullOrEmpty() -> Toasts
                        .show(activity.getString(R.string.set_cover_before_publishing))

                    else -> {
                        val event = TrackEvent("click", "model_detail", "update")

                        event.put("id", activity.budEntity.id)
                        event.put("creator_id", activity.budEntity.profile?.uid)
                        event.send()

                        activity.showLoading(false)

                        activity.viewModel.update(activity.budEntity)
                    }
                }
            }

            10 -> {
                target as FeatureFilterFragment
                // Nothing is touched when the filter is already at the full range, 0 to
                // Int.MAX_VALUE, so repeated taps on "all time" are no-ops.
                if (target.startTime != 0 || target.endTime != Int.MAX_VALUE) {
                    target.startTime = 0
                    // Int.MAX_VALUE as the end marks an open upper bound; the buttons below are
                    // reset to match these values.
                    target.endTime = Int.MAX_VALUE

                    (target.binding as FeatureFilterBinding).allTimeButton.isSelected = true
                    (target.binding as FeatureFilterBinding).timeButton.text = target.getString(R.string.time)
                    (target.binding as FeatureFilterBinding).timeButton.isSelected = false
                    (target.binding as FeatureFilterBinding).startTimeButton.text = "Start Time"
                    (target.binding as FeatureFilterBinding).startTimeButton.isSelected = false
                    (target.binding as FeatureFilterBinding).endTimeButton.text = "End Time"
                    (target.binding as FeatureFilterBinding).endTimeButton.isSelected = false
                    (target.binding as FeatureFilterBinding).timeItemLl.visibility = View.GONE
                    (target.binding as FeatureFilterBinding).timePicker.reset()
                }
            }

            11 -> {
                target as WorkTypeGalleryView
                target.onTypeSelectedListener?.onSelected(FeatureTypes.WorkType.CLOTHING)
            }

            12 -> {
                target as FriendsFragment
                // Navigation uses no context here, and tracking happens after navigation starts.
                Router.build("/chat/friend_request_list").navigate(null, null)
                TrackEvent("click")
                    .apply {
                        setPageName(target.pageName())
                        setPageElement("new_friend")
                    }
                    .send()
            }

            13 -> {
                val activity = target as FeedPostActivity
                val type =
                    if ((activity.binding as FeedPostBinding).privateSwitch.isOn()) PostVisibility.PRIVATE else PostVisibility.PUBLIC
                val dialog = VisibilitySelectDialog()
                dialog.arguments = bundleOf(
                    "key_selected_text" to type.text
                )
                DialogHelper.show(activity, dialog)

                val event = TrackEvent("click")
                event.setPageName("feed_edit")
                event.put("content_type", "visible")
                event.send()
            }

            14 -> {
                val activity = target as FeedBackActivity
                val selectionList = arrayListOf(
                    SelectionItem(
                        text = activity.getString(R.string.upload_log),
                        needLogin = false,
                        iconResId = R.drawable.ic_bottom_operate_upload_log,
                        action = UploadLogAction(activity)
                    )
                )
                val dialog = BottomSelectionDialog()
                dialog.arguments = Bundle().apply {
                    // The one upload-log entry is offered without requiring login.
                    putParcelableArrayList("selection_list", selectionList)
                }
                dialog.show(activity.supportFragmentManager, "bottom_selection_dialog")
            }

            15 -> {
                val activity = target as GameDetailActivity
                activity.onBackPressed()
            }

            16 -> {
                target as GameFilterFragment

                (target.binding as GameFilterBinding).timeButton.isSelected = !(target.binding as GameFilterBinding).timeButton.isSelected
                (target.binding as GameFilterBinding).timeItemLl.visibility =
                    if (((target.binding as GameFilterBinding).timeButton.isSelected)) View.VISIBLE else View.GONE

                // Closing the time section leaves the other buttons as they were.
                if ((target.binding as GameFilterBinding).timeButton.isSelected) {
                    (target.binding as GameFilterBinding).stateButton.isSelected = false
                    (target.binding as GameFilterBinding).gradeButton.isSelected = false
                    (target.binding as GameFilterBinding).scoreButton.isSelected = false
                    (target.binding as GameFilterBinding).publishButton.isSelected = false
                    (target.binding as GameFilterBinding).stateRecyclerView.visibility = View.GONE
                    (target.binding as GameFilterBinding).gradeRecyclerView.visibility = View.GONE
                    (target.binding as GameFilterBinding).scoreRecyclerView.visibility = View.GONE
                    (target.binding as GameFilterBinding).publishRecyclerView.visibility = View.GONE
                }
            }

            17 -> {
                val activity = target as CreateNewActivity
                // 创建并显示二级分类选择对话框
                val bottomSheet = CreateSubTypeDialog
                    .newInstance(FeatureTypes.WorkType.WEAPON.value).apply {
                        // The callback is set before show so the dialog has it when a sub type is
                        // picked.
                        callback = CreateNewActivity.SubTypeCallback(activity)
                    }
                bottomSheet.show(
                    activity.supportFragmentManager,
                    "CreateSubTypeDialog"
                )
            }

            18 -> {
                target as DeleteBudDialog
                TrackEvent("click")
                    .apply {
                        put("page_element", "delete_click_cancel")
                        put(
                            "campaign",
                            if (target.budEntity.is_feature) "model" else "world"
                        )
                        putNumber(
                            target.id,
                            if (target.budEntity.is_feature) "model_id" else "world_id"
                        )
                    }
                    .send()
                // Cancel only tracks and dismisses; nothing is deleted on this path.
                target.dismissAllowingStateLoss()
            }

            19 -> {
                target as PrivateGuideFragment
                target.binding.flPrivateGuide.visibility = View.GONE
            }

            20 -> {
                target as BindThirdPlatformActivity
                target.startActivity(
                    Intent(
                        target, FacebookLoginActivity::class.java
                    )
                )
            }

            21 -> {
                val activity = target as InputPhoneActivity

                val phoneNumber = activity.binding.phoneInput.text.toString()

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

                // The click is tracked before this check, so empty and invalid numbers are still
                // reported with whatever text was typed.
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toasts.show(
                        activity.getString(R.string.phone_is_empty)
                    )
                } else {
                    val number = pp.h_2()
                    number.b = activity.countryCode
                    // toLong rejects empty text, signs of overflow beyond Long range and any
                    // non-digit such as spaces or dashes, so formatted input fails here rather
                    // than in the metadata checks.
                    try {
                        number.c = phoneNumber.toLong()
                    } catch (e: NumberFormatException) {
                        Toasts.show("Invalid phone number.Please check your number and region code")
                        // Returning here skips the validation and the code request entirely; the
                        // phone field keeps its text for correction.
                        return
                    }
                    val util = pp.d_2(pp.c_2(pp.a_2(activity.assets)), df.a_2.o())

                    // Resolve the region of the number from its country code
                    val countryCode = number.b
                    val regions = util.b[countryCode]
                    // With exactly one region for the country code that region is taken without
                    // checking the number; with several, the first region whose rule accepts the
                    // national number wins, so list order matters.
                    val regionCode: String? = if (regions != null) {
                        if (regions.size == 1) {
                            regions[0]
                        } else {
                            // The national number is rebuilt from the parsed Long, so any leading
                            // zeros typed by the user are gone before matching.
                            val nationalNumber = "" + number.c
                            regions.firstOrNull { region ->
                                val regionMetadata = util.a(region)
                                if (regionMetadata.b0) {
                                    util.e.a(regionMetadata.c0).matcher(nationalNumber).lookingAt()
                                } else {
                                    util.b(nationalNumber, regionMetadata) != 12
                                }
                            }
                        }
                    } else {
                        // An unknown country code leaves regionCode null, which then makes
                        // metadata lookup and validation fail and shows the invalid-number toast.
                        pp.d_2.h.log(
                            Level.INFO,
                            androidx.activity.a0_2.b("Missing/invalid country_code (", countryCode, ")")
                        )
                        null
                    }

                    // Check the number against the metadata of that region
                    val metadata: pp.f_2? = if ("001" == regionCode) {
                        if (util.b.containsKey(countryCode)) {
                            val source = util.a
                            val regionList = df.a_2.o()[countryCode]!!
                            if (regionList.size == 1 && "001" == regionList[0]) {
                                source.b.a(countryCode, source.d, source.a)
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        util.a(regionCode)
                    }
                    // A number passes only when metadata was found, and for an ordinary region
                    // also when that region's own country code equals the entered one.
                    val valid = if (metadata != null) {
                        if ("001" != regionCode) {
                            // This throws for a region with no metadata instead of rejecting
                            // quietly, so an unexpected region code ends the click with an
                            // exception.
                            val regionMetadata = util.a(regionCode)
                                ?: throw IllegalArgumentException(
                                    androidx.appcompat.widget.v0_2.c("Invalid region code: ", regionCode)
                                )
                            countryCode == regionMetadata.L && util.b("" + number.c, metadata) != 12
                        } else {
                            util.b("" + number.c, metadata) != 12
                        }
                    } else {
                        false
                    }

                    if (!valid) {
                        Toasts.show("Invalid phone number.Please check your number and region code")
                    } else {
                        KeyboardHelper.hide(activity.binding.phoneInput)
                        TrackEvent("login")
                            .apply {
                                put("action", "true_number")
                            }
                            .send()
                        activity.binding.nextButton.isEnabled = false
                        activity.showLoading(false)

                        // The country code is sent as text and the raw typed string, not the
                        // parsed Long, is passed on.
                        activity.viewModel.sendCode(
                            activity.countryCode.toString(),
                            phoneNumber,
                            LoginModel.getGuestid()
                        )
                    }
                }
            }

            22 -> {
                target as MainLoginFragment
                target.reportClick("GO")

                // Login starts only after the protocol box is selected; otherwise only a toast is
                // shown, though the click is still reported.
                if (!target.binding.agreeCheck.isSelected) Toasts.show(
                    target.getString(R.string.login_protocol_check_toast)
                )
                else {
                    target.startActivity((Intent(target.context, GoogleLoginActivity::class.java)))
                }
            }

            23 -> {
                target as QuickLoginFragment
                target.reportClick("GO")

                // Same gate as the main login screen: no selection, no login activity.
                if (!target.binding.agreeCheck.isSelected) Toasts.show(
                    target.getString(R.string.login_protocol_check_toast)
                )
                else {
                    target.startActivity((Intent(target.context, GoogleLoginActivity::class.java)))
                }
            }

            24 -> {
                target as PasswordCreateBinding
                target.passwordInput.setText("")
            }

            25 -> {
                target as VerifyCodeActivity
                target.finish()
            }

            26 -> {
                target as BudMenuDialog

                // If the dialog is no longer attached, the filter dialog is not opened and this
                // menu stays up.
                val activity = target.activity ?: return
                val filterDialog = BudFilterDialog()
                filterDialog.arguments = bundleOf(
                    "data" to target.budEntity
                )
                Dialogs.show(filterDialog, activity)
                // The filter dialog is shown before this menu is dismissed, while the activity is
                // still reachable through it.
                target.dismissAllowingStateLoss()
            }

            27 -> {
                target as BudSortDialog
                // Selecting this option sets 10 and clears all the other options, keeping exactly
                // one selected.
                target.selectedValue = 10

                target.binding.optionTen.isSelected = true
                target.binding.optionFirst.isSelected = false
                target.binding.optionSecond.isSelected = false
                target.binding.optionThird.isSelected = false
                target.binding.optionFourth.isSelected = false
            }

            28 -> {
                target as BudTipDialog
                target.dismissAllowingStateLoss()
            }

            else -> {
                // Every b outside 0 to 28 falls here, so an unexpected b with a different target
                // type fails with a ClassCastException.
                target as ConfirmDialog
                // No callback set means the tap does nothing here.
                target.onConfirm?.invoke()
            }
        }
    }
}
