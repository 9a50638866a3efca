/*
 * Handles view clicks by running one of many actions chosen by an integer kind, with target cast
 * to the object that branch needs. Each instance holds one target and one kind, so a single
 * listener class serves float windows, chat dialogs, login screens, feed editing, settings and
 * reward pages. Many branches open a route, dialog or activity and then send a click event through
 * TrackEvent, filling in page, campaign and element fields.
 */
package com.applovin.impl.mediation.debugger.ui.testmode

import analytics.TrackEvent
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.im.chat.ChatListFragment
import app.im.chat.ChatOptionsDialog
import com.google.android.gms.ads.MobileAds
import com.valdator.app.magic.helper.FloatWindowRegistry
import com.valdator.app.magic.helper.MFloatView
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.LoginCancelCheckActivity
import com.cyrerio.uni.business.chat.notification.ActivityListActivity
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.feature.view.WorkTypeGalleryView
import com.cyrerio.uni.business.feed.post.FeedPostActivity
import com.cyrerio.uni.business.feedback.FeedBackActivity
import com.cyrerio.uni.business.login.GoogleLoginActivity
import com.cyrerio.uni.business.login.InputPhoneActivity
import com.cyrerio.uni.business.more.ChangeActivity
import com.cyrerio.uni.business.reward.RewardCenterActivity
import com.cyrerio.uni.business.reward.RewardWithdrawActivity
import com.cyrerio.unity.UniResource
import app.ui.binding.SearchInputBinding as FragmentUniLoginBinding
import app.click.BlockUserDialog
import app.flowlog.FeedbackLogDialog
import launcher.FragmentLauncher as DialogHelper
import toast.ToastUtils as ToastHelper
import launcher.FragmentLauncher as DialogLauncher
import app.login.LoginFragment as LoginEntryFragment
import app.login.LoginFragment2 as UniLoginFragment
import app.dialog.MessageDialog
import router.Router
import settings.AccountFragment

// Shared click listener: kind selects the action, target is the object the action works on.
class SharedClickDispatcher3(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {

    /**
     * Casts target to the type that goes with kind; a target of any other type throws
     * ClassCastException when the view is clicked. A kind with no branch does nothing.
     */
    override fun onClick(view: View) {
        // kind is fixed when the listener is built, so every click on a given view runs the same
        // branch.
        when (kind) {
            0 -> a_2.a(target as a_2, view)
            2 -> (target as com.google.android.material.textfield.e_2).u()
            3 -> {
                val floatView = target as MFloatView
                // Only an attached float view is torn down, so a second click after removal finds
                // it detached and leaves the registry alone.
                if (floatView.isAttachedToWindow) {
                    // The page view is looked up by its pageKey tag and told of the detachment
                    // before the window manager removes the float view.
                    val pageView = floatView.binding.container.findViewWithTag<View>(floatView.pageKey)
                    if (pageView is FloatWindowRegistry.FloatWindowCallback) {
                        pageView.onWindowDetached(floatView.wm, floatView)
                    }
                    // removeViewImmediate removes the view synchronously, so the registry entries
                    // below are cleared only once the view is gone.
                    floatView.wm.removeViewImmediate(floatView)
                    // The registry keeps pageKey, so removing that key lets the page show a new
                    // float view later.
                    FloatWindowRegistry.pageKeys.remove(floatView.pageKey)
                    // Dropping the view from floatViews as well keeps the two registry collections
                    // in step for this page.
                    FloatWindowRegistry.floatViews.remove(floatView)
                }
            }
            4 -> (target as LoginCancelCheckActivity).onConfirmClick(view)
            5 -> {
                val dialog = target as ChatOptionsDialog
                val dlg = BlockUserDialog()
                val args = Bundle()
                // BlockUserDialog gets the target user id and the current blocked state, so it can
                // tell whether it is blocking or unblocking.
                args.putString("blockTargetUid", dialog.targetUserId)
                args.putBoolean("blocked", dialog.blocked)
                dlg.setArguments(args)
                val ctx = dialog.getContext()
                // With no context the block dialog is not shown, but the click event below is
                // still sent.
                if (ctx != null) {
                    DialogHelper.show(ctx, dlg)
                }
                val fromPage = dialog.pageName
                var name = ""
                var event = "commentblock_click"
                val pageName: String
                // With no page name the campaign follows budEntity.type: type 0 or 1 gives page
                // and campaign "world", and any other type or a null budEntity gives "model". In
                // every case the element stays "commentblock_click".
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
                    // fromPage was already found non-null and non-empty, so this read of pageName
                    // is expected to be non-null.
                    pageName = dialog.pageName!!
                    // Example: "chat_im" with blocked false gives element "block_click" and
                    // campaign "relationship". Any other page, such as "feed", keeps
                    // "commentblock_click" with campaign "".
                    if (pageName == "chat_im") {
                        event = if (!dialog.blocked) "block_click" else "unblock_click"
                        name = "relationship"
                    } else if (pageName == "profile") {
                        event = if (!dialog.blocked) "block_click" else "unblock_click"
                        name = "profile"
                    }
                }
                // After the event name, the arguments are key and value pairs: page_name and
                // campaign.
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
                val fragment = target as ChatListFragment
                val listBuilder = Router.build("/chat/friend_request_list")
                // The friend request route is opened with the application context, not the
                // fragment's.
                listBuilder.d(UniApp.Companion.appContext(), null)
                val p = TrackEvent("click")
                p.put("page_name", "chat_list")
                p.put("campaign", "relationship")
                p.put("page_element", "new_friend")
                // red_dot_num records the badge text as shown at click time, so it may be empty
                // rather than a number.
                p.put("red_dot_num", fragment.binding.tvRedDot.getText().toString())
                p.send()
            }
            7 -> (target as ActivityListActivity).finish()
            11 -> {
                val view1 = target as WorkTypeGalleryView
                val listener = view1.listener
                // Without a listener the click has no effect.
                if (listener != null) {
                    listener.onResult(FeatureTabs.CreateType.PICTURE)
                }
            }
            12 -> {
                val activity = target as FeedPostActivity
                // The video menu is updated before the edit event is recorded.
                activity.updateVideoMenu()
                val edit = TrackEvent("click")
                edit.put("content_type", "video")
                edit.setPage("feed_edit")
                edit.send()
            }
            13 -> {
                DialogLauncher.show(target as FeedBackActivity, FeedbackLogDialog())
            }
            17 -> {
                val activity = target as InputPhoneActivity
                activity.startActivity(Intent(activity, GoogleLoginActivity::class.java))
                // The register type is tracked after startActivity returns, so the event is sent
                // whether or not the Google login screen goes on to succeed.
                activity.trackRegisterType("GO")
            }
            18 -> {
                val fragment = target as LoginEntryFragment
                // The click is tracked while this fragment is still attached, before the replace
                // below removes it from R.id.login_fragment.
                fragment.trackLoginClick("UNI")
                val newFragment = UniLoginFragment()
                val fm = fragment.getParentFragmentManager()
                // The login area is replaced with UniLoginFragment and the transaction is
                // committed.
                val tx = fm.beginTransaction()
                tx.replace(R.id.login_fragment, newFragment)
                tx.commit()
            }
            // Setting an empty string clears whatever the user typed into the content input.
            19 -> {
                (target as FragmentUniLoginBinding).contentInput.setText("")
            }
            23 -> {
                val fragment = target as AccountFragment
                // getActivity is null once the fragment is detached, and then the back press is
                // skipped.
                val activity = fragment.getActivity()
                activity?.onBackPressed()
            }
            24 -> {
                // The completion callback is empty, so any result or error from opening the ad
                // inspector is ignored.
                MobileAds.openAdInspector(target as ChangeActivity) { }
            }
            25 -> {
                val dialog = target as MessageDialog
                // The repair flag is set before the toast, and the toast text comes from the
                // dialog's own string resources.
                UniResource.setNeedRepair(true)
                ToastHelper.show(dialog.getString(R.string.version_repair))
            }
            27 -> {
                val activity = target as RewardCenterActivity
                val router = Router.build("/reward/withdraw")
                router.d(activity, null)
                // The withdraw click event is sent after the route is started, tagged with page
                // income_center and campaign cash_withdrawal.
                val p27 = TrackEvent("click")
                p27.setPage("income_center")
                p27.setElement("withdraw_click")
                p27.put("campaign", "cash_withdrawal")
                p27.send()
            }
            // Finishing the withdraw activity returns to whatever screen is below it in the task.
            28 -> {
                (target as RewardWithdrawActivity).finish()
            }
        }
    }
}
