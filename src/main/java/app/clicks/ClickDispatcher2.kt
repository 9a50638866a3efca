/*
 * Routes one shared click listener to many screens: the constructor pairs a target object with a
 * numeric kind, and each click runs the action chosen by that kind on that target. onClick reads
 * the web base URL once and then picks a single branch. That branch casts target to the type it
 * expects, so a kind paired with any other target type throws ClassCastException at click time.
 * Most branches also send a TrackEvent after or alongside the UI action, and many end by finishing
 * or dismissing the screen. No state survives between clicks beyond the two constructor values.
 */
package app.clicks

import analytics.TrackEvent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.text.TextUtils
import android.util.ArraySet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.bud.util.UrlConstants
import app.click.BlockUserDialog
import app.click.CommentActionDialog
import app.click.ScoreEditDialog
import app.comment4.SecondaryCommentAdapter
import app.dialog.AskDialog
import app.dialog2.PasswordSetSuccessDialog
import app.dialogs.AppraiseGuideDialog
import app.errors.ThrowableTracker
import app.event.ShareToUsersEvent
import app.events.DismissClickListener
import app.events.SeverShareEvent as ServerShareEvent
import app.im.chat.ChatListFragment
import app.login.AccountLoginFragment
import app.login.GuestContinueFragment
import app.login.LoginFragment2
import app.media.image.UniPictureManager as PictureManager
import app.network.support.ApiClient
import app.profile.ManageBudDialog
import app.social.EditProfileFragment
import app.social.SocialEditDialog
import app.ui.binding.SearchInputBinding
import app.ui.listing.ConfirmDialog
import app.ui4.showDialogIn
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher
import com.valdator.app.component.explorer.media.MediaPreviewActivity
import com.cyrerio.UniApp
import com.cyrerio.UnityLauncher
import com.cyrerio.core.view.WorkTypeSelectorFlowView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.LoginCancelCheckActivity
import com.cyrerio.uni.business.LoginCancelCheckCallback
import com.cyrerio.uni.business.boost.GrowthBoostActivity
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.chat.group.manage.GroupChatChangeGroupNameActivity
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.HomeFragment
import com.cyrerio.uni.business.home.HomeFragment2
import com.cyrerio.uni.business.home.create.CreateNewActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.DraftCardItem
import com.cyrerio.uni.business.home.world.weltalor.WeltaLorActivity
import com.cyrerio.uni.business.login.GoogleLoginActivity
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.cyrerio.uni.business.timeline.MyDraftsActivity
import com.cyrerio.uni.business.timeline.ReportActivity
import org.greenrobot.eventbus.EventBus
import party.mic.PartyUserInfoDialog as UserProfileDialog
import settings.AccountFragment

// Shared click handler; [kind] selects the action performed on [target].
class ClickDispatcher2(
    val target: Any?, val kind: Int
) : View.OnClickListener {
    /**
     * Exactly one branch runs per click; kinds without a branch of their own, such as 18 or any
     * negative value, fall through to the final ManageBudDialog branch.
     */
    override fun onClick(view: View) {
        // Read once here so the branches that open web pages all build their URLs from the same
        // base.
        val h5BaseUrl = UrlConstants.h5BaseUrl
        when (kind) {
            0 -> {
                (target as MediaPreviewActivity).onBackPressed()
            }
            1 -> {
                (target as WorkTypeSelectorFlowView).onOutsideClick?.invoke()
            }
            2 -> {
                (target as LoginCancelCheckActivity).apply {
                    // The guest-registration click is tracked before the login request starts, so
                    // it is logged even if that request later fails.
                    TrackEvent("click")
                        .putString("page_name", "login")
                        .putString("page_element", "login_type")
                        .putString("register_type", "guest")
                        .putString("campaign", "register")
                        .put(2, "login_page_type")
                        .track()
                    // A type of 4 with an empty app_list makes up the whole request body for this
                    // login call.
                    val params = mutableMapOf<String, Any>(
                        "type" to 4,
                        "app_list" to ArrayList<Any>()
                    )
                    // The loading state is shown before the request is queued so that
                    // LoginCancelCheckCallback runs against an activity already in its loading
                    // state.
                    showLoading(false)
                    ApiClient.api.create(LoginApi::class.java).loginCall(params)
                        .enqueue(LoginCancelCheckCallback(this))
                    // The activity finishes right after enqueueing and does not wait for the
                    // response; the callback still holds the activity reference.
                    finish()
                }
            }
            3 -> {
                (target as GrowthBoostActivity).apply {
                    // Opens the scene with empty strings for the first two arguments and the MODEL
                    // create type, tagged with the boost source.
                    UnityLauncher.enterBudScene(
                        this, "", "", FeatureTabs.CreateType.MODEL.id, 1,
                        source = "boost"
                    )
                }
            }
            4 -> {
                (target as ChatListFragment).apply {
                    // activity is null when the fragment is detached, and then the click does
                    // nothing.
                    activity?.finish()
                }
            }
            5 -> {
                (target as FriendSelectListActivity).apply {
                    // With nothing selected the click has no effect, whatever the source.
                    if (selectedAdapter.itemCount > 0) {
                        // Only these four source values are handled; any other fromSource leaves
                        // the screen open and does nothing.
                        when (fromSource) {
                            "group_chat_create", "group_chat_add" -> {
                                // The ArraySet merges the preset ids with the newly picked ones,
                                // so an id present in both appears once; for example presets [a,
                                // b] plus picks [b, c] give three ids.
                                EventBus.getDefault().post(
                                    ShareToUsersEvent(
                                        ArraySet<String>().apply {
                                            addAll(presetIds)
                                            // A user with a null uid contributes an empty string
                                            // in place of an id.
                                            addAll(selectedAdapter.data.map { (it as UserInfo).uid ?: "" }.toList())
                                        }.let { ArrayList(it) }, receiver
                                    )
                                )
                                finish()
                            }
                            "group_chat_remove" -> {
                                val dialog = AskDialog.newInstance(
                                    getString(R.string.remove_confirm_content),
                                    getString(R.string.cancel),
                                    getString(R.string.confirm)
                                )
                                // Confirming removal is passed back to this activity through kind
                                // 6 of SharedClickDispatcher, and cancelling goes to a
                                // DismissClickListener bound to the dialog.
                                dialog.okListener = SharedClickDispatcher(this, 6)
                                dialog.cancelListener = DismissClickListener(dialog, 0)
                                dialog.showDialogIn(this)
                            }
                            "server_create" -> {
                                // Unlike the group branch, these ids are posted as a plain list
                                // with no merge of preset ids and no deduplication.
                                EventBus.getDefault().post(ServerShareEvent(selectedAdapter.data.map { (it as UserInfo).uid ?: "" }.toList()))
                                finish()
                            }
                            "world_co_edit" -> {
                                val inviteIds = selectedAdapter.data.map { (it as UserInfo).uid ?: "" }.toList()
                                // The screen stays open with loading shown; the invite result is
                                // left to friendViewModel.
                                showLoading(false)
                                friendViewModel.inviteCoEditor(bud.id, inviteIds)
                                // One click event is sent per invited friend, so inviting three
                                // friends sends three events.
                                inviteIds.forEach {
                                    TrackEvent("click")
                                        .pageName("edit_with_friend")
                                        .pageElement("invite_friend")
                                        .putString("other_user_id", it)
                                        .track()
                                }
                            }
                        }
                    }
                }
            }
            6 -> {
                (target as GroupChatChangeGroupNameActivity).apply {
                    // Without loaded group info the click is ignored; once it is loaded, the edit
                    // field text is sent as it stands, even when empty.
                    if (groupInfo != null) {
                        val name = binding.nameEdit.text.toString()
                        viewModel.updateGroupInfo(
                            groupInfo!!.group_id, name, null, null,
                            GroupChatChangeGroupNameActivity.ResultCallback2(this, name)
                        )
                    }
                }
            }
            7 -> {
                (target as AskDialog).apply {
                    dismiss()
                }
            }
            8 -> {
                (target as DraftCardItem).apply {
                    view.context.startActivity(Intent(view.context, MyDraftsActivity::class.java).apply {
                        putExtra("show_world", false)
                    })
                    // Tracking runs after startActivity, so it is recorded even though the drafts
                    // screen opens on top.
                    TrackEvent.clickEvent("me").subPageName("model")
                        .pageElement("draft")
                        .put(budList[0].type, "type")
                        .track()
                }
            }
            9 -> {
                (target as SecondaryCommentAdapter).apply {
                    // The expand callback is optional, but the expand event is tracked in every
                    // case; a null feed or id becomes the text "null" in feed_id.
                    onExpandMoreClick?.invoke()
                    TrackEvent("click", "feed_detail", "expand_comments")
                        .putString("feed_id", feed?.id.toString())
                        .track()
                }
            }
            10 -> {
                (target as HomeFragment).let {
                    // A fragment without a context skips navigation but still sends the click
                    // event below.
                    it.context?.let { context ->
                        context.startActivity(Intent(it.context, WeltaLorActivity::class.java).apply {
                            putExtra("uid", LoginModel.userInfo.uid)
                            // default_pos 1 selects the initial position inside WeltaLorActivity
                            // for the current user's uid.
                            putExtra("default_pos", 1)
                        })
                    }
                    TrackEvent.create("click", "page_name", "world", "sub_page_name", "for_you")
                        .putString("campaign", "world")
                        .putString("page_element", "continue")
                        .track()
                }
            }
            11 -> {
                (target as HomeFragment2).apply {
                    // Toggles the publish filter, showing its list only while selected, so two
                    // taps show the list and then hide it again.
                    binding.publishText.isSelected = !binding.publishText.isSelected
                    binding.publishRecyclerView.visibility = if (binding.publishText.isSelected) View.VISIBLE else View.GONE
                    // Opening this panel clears the selection of the other filters and hides their
                    // panels, so only one filter panel is visible at a time; closing it leaves the
                    // others as they are.
                    if (binding.publishText.isSelected) {
                        binding.stateText.isSelected = false
                        binding.timeText.isSelected = false
                        binding.gradeText.isSelected = false
                        binding.scriptsText.isSelected = false
                        binding.stateRecyclerView.visibility = View.GONE
                        binding.gradeRecyclerView.visibility = View.GONE
                        binding.scoreRecyclerView.visibility = View.GONE
                        binding.timeItemLl.visibility = View.GONE
                    }
                }
            }
            12 -> {
                (target as CreateNewActivity).apply {
                    // The same campaign center page is opened from MeTimelineFragment in kind 27.
                    BasicWebActivity.startWithUrl(this, "${h5BaseUrl}CampaignCenter/")
                }
            }
            13 -> {
                (target as AppraiseGuideDialog).apply {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.cyrerio.uni")
                    // Limiting the intent to the store package makes startActivity throw
                    // ActivityNotFoundException when that app is absent, which the catch records
                    // instead of crashing.
                    intent.setPackage("com.android.vending")
                    try {
                        this.activity?.startActivity(intent)
                    } catch (ex: Exception) {
                        ThrowableTracker.track("A0001", "appraise guide startActivity error", ex)
                    }
                    // The dialog closes whether or not the store opened.
                    dismissAllowingStateLoss()
                }
            }
            14 -> {
                (target as GuestContinueFragment).apply {
                    // Kinds 14 and 15 take the same path into Google login and differ only in
                    // which fragment's tracking method records it.
                    startActivity(Intent(context, GoogleLoginActivity::class.java))
                    trackGuestClick("GO")
                }
            }
            15 -> {
                (target as AccountLoginFragment).apply {
                    startActivity(Intent(context, GoogleLoginActivity::class.java))
                    trackAccountLoginClick("GO")
                }
            }
            16 -> {
                (target as LoginFragment2).apply {
                    // Each tap flips the remember-me selection; nothing else reads it here.
                    binding.rememberMeIv.isSelected = !binding.rememberMeIv.isSelected
                }
            }
            17 -> {
                (target as SearchInputBinding).apply {
                    this.contentInput.setText("")
                }
            }
            // The event is tracked first, then the dialog's root view is rendered into a new
            // ARGB_8888 bitmap of its current size and saved.
            19 -> {
                (target as PasswordSetSuccessDialog).apply {
                    TrackEvent("click").pageName("edit_password")
                        .pageElement("save_password_picture")
                        .putString("campaign", "register")
                        .track()
                    val view = binding.root
                    view.drawingCache
                    // Bitmap.createBitmap throws when the view has not been laid out and its width
                    // or height is zero.
                    PictureManager.saveBitmap(
                        UniApp.getApplication(),
                        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).apply {
                            view.draw(Canvas(this))
                        }, "uni_password_${System.currentTimeMillis()}", System.currentTimeMillis().toString(),
                        PasswordSetSuccessDialog.PictureSaveCallback(this)
                    )
                }
            }
            20 -> {
                (target as BlockUserDialog).apply {
                    dismissAllowingStateLoss()
                }
            }
            21 -> {
                (target as CommentActionDialog).apply {
                    // commentId must be non-null here, as the !! throws otherwise.
                    commentViewModel.like(commentId!!, null)
                    // Bud types 0 and 1 both map to world; any other type, or no budEntity, maps
                    // to model.
                    TrackEvent("click")
                        .putString("page_name", if (budEntity?.type == 0) "world" else if (budEntity?.type == 1) "world" else "model")
                        .putString("campaign", if (budEntity?.type == 0) "world" else if (budEntity?.type == 1) "world" else "model")
                        .putString("page_element", "commentdelete_click")
                        .track()
                }
            }
            22 -> {
                (target as ScoreEditDialog).apply {
                    dismissAllowingStateLoss()
                }
            }
            23 -> {
                (target as AccountFragment).apply {
                    // Guest accounts get a confirmation dialog about linking a third-party
                    // account, whose outcome BindPlatformCallback handles; other accounts go
                    // straight to the account-deletion web page.
                    if (LoginModel.userInfo.guestid.isNotEmpty()) {
                        ConfirmDialog.show(
                            requireContext(),
                            "",
                            getString(R.string.after_linking_a_third_party_account),
                            getString(R.string.cancel),
                            getString(R.string.confirm),
                            true,
                            AccountFragment.BindPlatformCallback(this)
                        )
                        // This is sent as an impression, not a click, and only on the guest path.
                        TrackEvent("impr").putString("page_name", "guest_delete_account ")
                            .putString("campaign", "register")
                            .track()
                    }else{
                        // The wbg_color query value is a percent-encoded color passed to the web
                        // page.
                        BasicWebActivity.startWithUrl(
                            requireActivity(),
                            h5BaseUrl + "uni-del-account?wbg_color=%23121213"
                        )
                    }
                }
            }
            24 -> {
                (target as UserProfileDialog.OperationItem).apply {
                    // The item carries its own action, so this branch simply delegates to it.
                    clickAction.invoke()
                }
            }
            25 -> {
                (target as EditProfileFragment).apply {
                    // Sets the gender value passed here, with true as the second argument to
                    // updateGender.
                    updateGender("girl", true)
                }
            }
            26 -> {
                (target as SocialEditDialog).apply {
                    dismissAllowingStateLoss()
                }
            }
            27 -> {
                (target as MeTimelineFragment).apply {
                    context?.let {
                        BasicWebActivity.startWithUrl(it, "${h5BaseUrl}CampaignCenter/")
                        TrackEvent("click")
                            .putString("page_name",  "me")
                            .putString("campaign", "general")
                            .putString("page_element", "event_center")
                            .track()
                    }
                }
            }
            28 -> {
                (target as ReportActivity).apply {
                    // Any click on a row enables submit, even one that is not a LinearLayout.
                    binding.submit.isEnabled = true
                    // The range stops one short of childCount, so the last child is neither
                    // matched nor cleared.
                    for (i in 0 until binding.layout.childCount - 1) {
                        // The clicked row is matched by reference. Only LinearLayout children are
                        // treated as selectable rows, and the chosen row's label becomes
                        // reason.
                        if (view == binding.layout.getChildAt(i)){
                            if (binding.layout.getChildAt(i) is LinearLayout){
                                binding.layout.getChildAt(i).findViewById<ImageView>(R.id.select_iv).isSelected = true
                                reason = binding.layout.getChildAt(i).findViewById<TextView>(R.id.tv).text as String
                            }
                        }else{
                            if (binding.layout.getChildAt(i) is LinearLayout) {
                                binding.layout.getChildAt(i).findViewById<ImageView>(
                                    R.id.select_iv
                                ).isSelected = false
                            }
                        }
                    }

                }
            }
            else -> {
                (target as ManageBudDialog).apply {
                    // The URL path segment comes from bud.type, but the tracked campaign comes
                    // from is_feature, so the two can differ; a type of 1 with id 42 opens
                    // details/world/42.
                    val pageType = if (bud.type == 1) "world" else "model"
                    BasicWebActivity.startWithUrl(
                        requireActivity(),
                        "${h5BaseUrl}creator-center/#/details/$pageType/${bud.id}?source=native"
                    )
                    // TextUtils.equals accepts a null source, and in that case page_name becomes
                    // detail.
                    TrackEvent("click")
                        .putString("page_name", if (TextUtils.equals(source, "profile")) "profile" else "detail")
                        .putString("page_element", "data_analytics_click")
                        .putString("campaign", if (bud.is_feature) "model" else "world")
                        .apply {
                            // The id goes under model_id or world_id according to is_feature,
                            // matching the campaign value above.
                            this.putString(if (bud.is_feature) "model_id" else "world_id", bud?.id).track()
                        }
                }
            }
        }
    }
}
