/*
 * Routes one click callback to one of many screen actions: each dispatcher holds an arbitrary
 * target object and an integer kind, and onClick switches on kind, casts target to the type that
 * branch expects and calls into it. The branches dismiss dialogs, toggle password visibility, fold
 * a floating view, follow a user, open login, web and list screens, and send click tracking
 * events. The branches share no state. A target of the wrong type for its kind fails at the cast
 * with ClassCastException.
 */
package com.applovin.impl.mediation.debugger.ui.testmode

import analytics.TrackEvent
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.ui6.BaseDialogFragment as BaseDialog
import app.im.chat.PlayNotifyDialog as ChatGuideDialog
import app.im.chat.ChatListFragment
import app.im.chat.ChatOptionsDialog as ChatSettingFragment
import com.facebook.internal.WebDialog
import com.google.android.material.textfield.e_2 as PasswordToggleEndIconDelegate
import com.valdator.app.component.explorer.media.MediaExplorerActivity
import com.valdator.app.magic.helper.MFloatView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.GameDetailActivity
import app.bud.menu.BudDetailFragment as JoinServerDialog
import app.ui4.showDialogSafely
import androidx.core.os.bundleOf
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.LoginCancelCheckActivity
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.chat.message.UniWeeklyReportMessage
import com.cyrerio.uni.business.chat.notification.ActivityListActivity
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.feature.view.WorkTypeGalleryView
import com.cyrerio.uni.business.feed.post.FeedPostActivity
import com.cyrerio.uni.business.home.create.CreateNewActivity
import com.cyrerio.uni.business.home.create.CreateSubTypeDialog
import com.cyrerio.uni.business.login.BindThirdPlatformActivity
import com.cyrerio.uni.business.login.FacebookLoginActivity
import com.cyrerio.uni.business.login.GoogleLoginActivity
import com.cyrerio.uni.business.login.InputPhoneActivity
import com.cyrerio.uni.business.login.VerifyCodeActivity
import app.ui.binding.SearchInputBinding as ActivityPasswordCreateBinding
import app.login.LoginFragment2 as LoginGuideFragment
import app.login.LoginFragment as LoginHomeFragment
import toast.ToastUtils

/** Shared click listener; [kind] picks the handler that runs for [target]. */
class SharedClickDispatcher2(@JvmField val target: Any, @JvmField val kind: Int): View.OnClickListener {
    /**
     * Each value of kind selects exactly one branch, so target must be the type that branch casts
     * to; any other value of kind does nothing.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Passes the clicked view along with the target; most other branches ignore view.
                a_2.c(target as a_2, view)
            }
            1 -> {
                (target as WebDialog).cancel()
            }
            2 -> {
                val delegate = target as PasswordToggleEndIconDelegate
                val passwordView = delegate.f
                if (passwordView != null) {
                    // selectionEnd is -1 when the view has no selection, and the check below skips
                    // that case; otherwise the cursor goes back to where it was once the
                    // transformation method has been swapped.
                    val position = passwordView.selectionEnd
                    // If masking is present, the text is hidden, so clearing the method reveals
                    // it; any other state, including no method, is replaced by masking.
                    if (delegate.f != null && delegate.f.transformationMethod is PasswordTransformationMethod) {
                        delegate.f.transformationMethod = null
                    } else {
                        delegate.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (position >= 0) {
                        delegate.f.setSelection(position)
                    }
                    delegate.q()
                }
            }
            3 -> {
                (target as MediaExplorerActivity).albumDialog().show()
            }
            4 -> {
                val mFloatView = target as MFloatView
                val binding = mFloatView.binding
                // The folded flag and the content visibility are flipped together, so the flag
                // always matches what is shown; GONE means the folded content takes no layout
                // space.
                if (mFloatView.folded) {
                    binding.content.visibility = View.VISIBLE
                    mFloatView.folded = false
                } else {
                    binding.content.visibility = View.GONE
                    mFloatView.folded = true
                }
            }
            5 -> {
                (target as LoginCancelCheckActivity).onConfirmClick(view)
            }
            6 -> {
                // Sends the opposite of the current followed flag, so each click toggles
                // following, with chat_im as the source tag; a null targetUserId is sent as an
                // empty string.
                val h = target as ChatSettingFragment
                (h.chatModel as ChatViewModel).followUser(
                    h.targetUserId ?: "", "chat_im",
                    !h.followed
                )
            }
            7 -> {
                (target as ChatGuideDialog).dismissAllowingStateLoss()
            }
            8 -> {
                val activityListener = target as ChatListFragment
                // The activity list opens first, and the click event is sent afterwards.
                activityListener.startActivity(Intent(activityListener.requireContext(), ActivityListActivity::class.java))
                val event = TrackEvent("click")
                event.put("page_name", "chat_list")
                event.put("campaign", "relationship")
                event.put("page_element", "activity")
                // Records the badge text as it reads at click time, for example "3", as a string
                // rather than a number.
                event.put("red_dot_num", activityListener.binding.activityRedDot.text.toString())
                event.send()
            }
            9 -> {
                (target as BaseDialog).dismiss()
            }
            10 -> {
                val data = target as UniWeeklyReportMessage.WeeklyReportBean
                // Only url comes from the report bean; the page title is read from the view
                // context's string resources.
                BasicWebActivity.startWithUrlAndTitle(view.context, data.url, view.context.getString(R.string.weekly_report))
            }
            // Reports the model create type to the gallery view's listener instead of opening
            // anything itself.
            13 -> {
                (target as WorkTypeGalleryView).listener.onResult(FeatureTabs.CreateType.MODEL)
            }
            15 -> {
                val feedWebPostActivity = target as FeedPostActivity
                // The image menu is updated before the feed_edit click with content_type image is
                // tracked.
                feedWebPostActivity.updateImageMenu()
                val event = TrackEvent("click")
                event.pageName("feed_edit")
                event.put("content_type", "image")
                event.send()
            }
            17 -> {
                val activity = target as GameDetailActivity
                val event = TrackEvent("click")
                event.pageName("world_detail")
                event.pageElement("server_list")
                // The server_list click is tracked with the world id before the dialog is built.
                event.putString("world_id", activity.budEntity.id).track()
                val budEntity = activity.budEntity
                // A missing source extra becomes an empty string, so the dialog arguments never
                // hold a null source.
                val source = activity.intent.getStringExtra("source") ?: ""
                // The join-server sheet is the work's server list (its screen carries the
                // join_server title itself).
                val dialog = JoinServerDialog()
                dialog.arguments = bundleOf("bud" to budEntity, "source" to source)
                showDialogSafely(activity, dialog)
            }
            20 -> {
                val it = target as CreateNewActivity
                // The sub-type dialog opens preset to the vehicle create type key, and its
                // selection callback is bound to this activity.
                val dialog = CreateSubTypeDialog.newInstance(FeatureTabs.CreateType.VEHICLE.key)
                dialog.onItemSelected = CreateNewActivity.VehiclePickHandler(it)
                dialog.show(it.supportFragmentManager, "CreateSubTypeDialog")
            }
            23 -> {
                val activity = target as BindThirdPlatformActivity
                activity.startActivity(Intent(activity, GoogleLoginActivity::class.java))
            }
            24 -> {
                val activity = target as InputPhoneActivity
                activity.startActivity(Intent(activity, FacebookLoginActivity::class.java))
                // Starts the Facebook login screen, then records FB as the register type.
                activity.trackRegisterType("FB")
            }
            25 -> {
                val fragment = target as LoginHomeFragment
                // The phone login click is tracked before the agreement check, so a click blocked
                // by an unselected agreement icon is still counted; only a selected icon lets
                // InputPhoneActivity start, and otherwise a toast asks the user to accept.
                fragment.trackLoginClick("PH")
                if (!fragment.binding.agreeSelectIv.isSelected) {
                    val string = fragment.getString(R.string.login_protocol_check_toast)
                    ToastUtils.show(string)
                } else {
                    fragment.startActivity(Intent(fragment.context, InputPhoneActivity::class.java))
                }
            }
            26 -> {
                val fragment = target as LoginGuideFragment
                // Same rule as kind 25, applied to the other login fragment type.
                fragment.trackLoginClick("PH")
                if (!fragment.binding.agreeSelectIv.isSelected) {
                    val string = fragment.getString(R.string.login_protocol_check_toast)
                    ToastUtils.show(string)
                } else {
                    fragment.startActivity(Intent(fragment.context, InputPhoneActivity::class.java))
                }
            }
            27 -> {
                val binding = target as ActivityPasswordCreateBinding
                val toggle = binding.visibilityToggle
                // The toggle's selected state is flipped first and then read back below, so
                // selected means the text is shown.
                toggle.isSelected = !toggle.isSelected
                // 144: visible password text, 129: hidden password text
                val inputType = if (binding.visibilityToggle.isSelected) 144 else 129
                val input = binding.contentInput
                input.inputType = inputType
                // Puts the cursor at the end of the text after the input type change.
                input.setSelection(input.text.length)
            }
            28 -> {
                val activity = target as VerifyCodeActivity
                // Opens Google login from the code screen; the event that follows also carries the
                // screen's loginPageType and the register campaign.
                activity.startActivity(Intent(activity, GoogleLoginActivity::class.java))
                val event = TrackEvent("click")
                event.put("page_name", "code")
                event.put("page_element", "login_type")
                event.put("register_type", "GO")
                event.putInt(activity.loginPageType, "login_page_type").putString("campaign", "register").track()
            }
        }
    }
}
