/*
 * Routes a View click to the handler of the screen, dialog or view that owns it. Each listener
 * instance holds a target object and an integer kind, and onClick casts target to the type that
 * kind selects and runs that component's action. Many branches also record a TrackEvent after the
 * action. Some branches start asynchronous work, such as a delayed main-thread runnable, a
 * view-model launch or an enqueued network call, and their results arrive later through those
 * callbacks rather than here. Callers must pair each kind with a target of the matching type, or
 * the cast throws.
 */
package app.clicks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.feed2.AtMentionRunnable
import keyboard.KeyboardUtils
import logging.AppLogger
import io.rong.imkit.RongIM
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.model.Conversation
import app.bud.util.isPublished
import app.config2.AppConfigManager
import app.dialog2.ConfirmDialog
import app.click.ScoreEditDialog
import app.dialogs.AppraiseGuideDialog
import app.home.callbacks.recreate
import com.cyrerio.uni.network.IResult
import app.home.callbacks.GameDetailRecreateResultCallback
import com.cyrerio.uni.business.home.entity.RecreateResult
import app.im.chat.ManageChatDialog
import app.im.chat.RongConnectCallback
import app.login.AccountLoginFragment
import app.login.GuestContinueFragment
import app.login.LoginFragment2
import app.login.UniLoginCallback
import app.network.support.ApiClient
import app.profile.BadgeDetailDialog
import app.profile.ManageBudDialog
import app.social.EditProfileFragment
import app.ui.binding.SearchInputBinding
import app.ui4.copyToClipboard
import analytics.TrackEvent
import collection.CollectDialogFragment
import com.tencent.mmkv.MMKV
import com.cyrerio.UnityLauncher
import com.cyrerio.uni.R
import com.cyrerio.uni.business.LoginCancelCheckActivity
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.components.ListLoadingEmptyView
import com.cyrerio.uni.business.feature.FeatureListActivity
import com.cyrerio.uni.business.feature.FeatureTabs.CreateType
import com.cyrerio.uni.business.feature.view.WorkTypeGalleryView
import com.cyrerio.uni.business.feed.post.FeedPostActivity
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.create.CreateNewActivity
import com.cyrerio.uni.business.home.create.CreateSubTypeDialog
import com.cyrerio.uni.business.login.InputPhoneActivity
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.reward.RewardAddAccountActivity
import com.cyrerio.uni.business.reward.RewardHistoryActivity
import com.cyrerio.uni.business.search.SearchActivity
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import reward.withdraw.WithdrawAccountSelectDialog
import search.SearchFragment

/**
 * target类型对照 (索引→目标类型):
 * 0=(none), 1=LoginCancelCheckActivity, 2=ManageChatDialog,
 * 3=(none), 4=FriendSelectListActivity, 5=(none),
 * 6=ListLoadingEmptyView, 7=FeatureListActivity, 8=WorkTypeGalleryView, 9=FeedPostActivity,
 * 10=GameDetailActivity, 11=CreateNewActivity, 12=AppraiseGuideDialog,
 * 13=GuestContinueFragment, 14=AccountLoginFragment, 15=LoginFragment2,
 * 16=SearchInputBinding, 17=(none), 18=ConfirmDialog, 19=ScoreEditDialog,
 * 20=EditProfileFragment, 21=RewardHistoryActivity, 22=WithdrawAccountSelectDialog,
 * 23=SearchActivity, 24=SearchFragment, 25=UserTimelineActivity, 26=CollectDialogFragment,
 * 27=BadgeDetailDialog, 其余=ManageBudDialog
 */
class ClickDispatcher3(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * Kinds 1, 2, 4, 6 to 16 and 18 to 27 each have their own branch. Every other kind, including
     * 0, 3, 5 and 17, reaches the final else branch, so its target must be a ManageBudDialog.
     */
    override fun onClick(v: View) {
        when (kind) {
            // Records the other_login click on the login_cancel_check page, then closes the
            // activity.
            1 -> (target as LoginCancelCheckActivity).let {
                TrackEvent("click").apply {
                    setPageName("login_cancel_check")
                    setPageElement("other_login")
                    track()
                }
                it.finish()
            }
            2 -> (target as ManageChatDialog).apply {
                dismiss()
            }
            4 -> (target as FriendSelectListActivity).let {
                it.loadList(false)
            }
            6 -> (target as ListLoadingEmptyView).apply {
                // The listener is read into a local before showLoadingState runs, and onLoadData
                // is skipped when no listener is set, so with a null listener the view only
                // switches to its loading state.
                val listener = loadListener
                showLoadingState()
                listener?.onLoadData(false)
            }
            7 -> (target as FeatureListActivity).let {
                it.finish()
            }
            8 -> (target as WorkTypeGalleryView).let {
                // Reports the BODY creation type to the gallery's listener; if no listener is
                // attached, the click does nothing.
                it.listener?.onResult(CreateType.BODY)
            }
            9 -> (target as FeedPostActivity).let {
                // The keyboard is hidden first and the mention runnable is posted 200 ms later on
                // the main looper, so it runs after this click returns. The at-content click is
                // tracked immediately, before that runnable runs.
                KeyboardUtils.hide(it.binding.etPost)
                Handler(Looper.getMainLooper()).postDelayed(
                    AtMentionRunnable(it),
                    200
                )
                analytics.TrackEvent("click").apply {
                    setPageName("feed_edit")
                    putString("content_type", "at")
                    track()
                }
            }
            10 -> (target as GameDetailActivity).let {
                val budEntity = it.budEntity
                // Unpublished works cannot be recreated. The recreate_private_work text is copied
                // to the clipboard and the branch returns before any loading, request or tracking.
                if (!budEntity.isPublished) {
                    it.getString(R.string.recreate_private_work).copyToClipboard()
                    return@let
                }

                // For published works, loading is shown and recreate is launched through the view
                // model, with its result handed to GameDetailRecreateResultCallback. The click is
                // tracked right after the launch, without waiting for the result.
                it.showLoading(false)
                val viewModel = it.viewModel
                val id = it.budEntity.id
                // The cast of recreate's return value to IResult<RecreateResult> is unchecked,
                // hence the suppression.
                @Suppress("UNCHECKED_CAST")
                    viewModel.launch({ recreate(viewModel, id) as IResult<RecreateResult> }, GameDetailRecreateResultCallback(viewModel)::invoke)
                val track = TrackEvent.eventGameDetailClick("model_detail")
                track.setSubPageName("remixed_models")
                track.setPageElement("add")
                track.putString("model_id", it.budEntity?.id).track()
            }
            11 -> (target as CreateNewActivity).let {
                // Opens the sub-type picker for the WORLD type, shown under the tag
                // CreateSubTypeDialog. The chosen item is delivered to a WorldPickHandler bound to
                // this activity.
                CreateSubTypeDialog.newInstance(CreateType.WORLD.typeNameEnglish).let { dialog ->
                    dialog.onItemSelected = CreateNewActivity.WorldPickHandler(it)
                    dialog.show(it.supportFragmentManager, "CreateSubTypeDialog")
                }

            }
            12 -> (target as AppraiseGuideDialog).let {
                // The chat partner is the configured officialid when it is non-empty; a null or
                // empty value falls back to the fixed id below.
                val id = if (!TextUtils.isEmpty(AppConfigManager.config.officialid)) {
                    AppConfigManager.config.officialid
                } else {
                    "SH5X8SD"
                }
                // Opens a private conversation with that id and an empty bundle. The guide is then
                // dismissed with dismissAllowingStateLoss, which does not throw if state was
                // already saved.
                RouteUtils.routeToConversationActivity(
                    it.requireContext(),
                    Conversation.ConversationType.PRIVATE,
                    id,
                    Bundle.EMPTY
                )
                it.dismissAllowingStateLoss()
            }
            13 -> (target as GuestContinueFragment).let {
                // Opens phone input with isBindingAccount set to true, then tracks the PH guest
                // click.
                it.startActivity(
                    Intent(it.context, InputPhoneActivity::class.java)
                        .putExtra("isBindingAccount", true)
                )
                it.trackGuestClick("PH")
            }
            14 -> (target as AccountLoginFragment).let {
                // Opens the same phone-input screen as the guest branch, but without the binding
                // extra.
                it.startActivity(
                    Intent(it.context, InputPhoneActivity::class.java)
                )
                it.trackAccountLoginClick("PH")
            }
            15 -> (target as LoginFragment2).let {
                // The UNI click is tracked before validation, so it is recorded even when the
                // agreement check below stops the login.
                it.trackLoginClick("UNI")
                // Login goes ahead only when the agreement checkbox is selected. Otherwise the
                // login_protocol_check_toast text is copied to the clipboard and nothing else
                // happens.
                if (!it.binding.agreeSelectIv.isSelected) {
                    it.getString(R.string.login_protocol_check_toast).copyToClipboard()
                    return@let
                }
                // With remember-me on, the typed uid is stored under uni_login_uid in the default
                // MMKV store. With it off, any uid stored earlier is left as it is, while the flag
                // below is rewritten on every attempt.
                if (it.binding.rememberMeIv.isSelected) {
                    MMKV.defaultMMKV().putString("uni_login_uid", it.binding.nameEtContainer.contentInput.text.toString())
                    Log.d("LoginFragmentUni", "uid: ${MMKV.defaultMMKV().getString("uni_login_uid", "")}")
                }
                MMKV.defaultMMKV().putBoolean("uni_login_pwd_remember_me", it.binding.rememberMeIv.isSelected)

                // The request body holds type 5, the uid and password exactly as typed, and an
                // empty app_list.
                val params = hashMapOf<String, Any>(
                    "type" to 5,
                    "uid" to it.binding.nameEtContainer.contentInput.text.toString(),
                    "password" to it.binding.pwdEtContainer.contentInput.text.toString(),
                    "app_list" to ArrayList<Any>()
                )

                // Loading is shown before the call is enqueued. The response, whether success or
                // failure, is handled by UniLoginCallback, not here.
                it.showLoading()
                ApiClient.api.create(LoginApi::class.java).loginAccount(params)
                    .enqueue(UniLoginCallback(it))

            }
            16 -> (target as SearchInputBinding).let {
                // Each click flips the toggle, and the new state picks the input type. For
                // example, an unselected toggle becomes selected and gives visible-password text,
                // and a second click restores masked password text.
                it.visibilityToggle.isSelected = !it.visibilityToggle.isSelected
                val visible = it.visibilityToggle.isSelected
                val type = if (visible) {
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                } else {
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                }
                it.contentInput.inputType = type
                // After the type change, the cursor is placed back at the end of the current text.
                it.contentInput.setSelection(it.contentInput.text.length)
            }
            18 -> (target as ConfirmDialog).let { dialog ->
                dialog.listener?.onConfirm()
                if (dialog.canDismiss) {
                    dialog.dismissAllowingStateLoss()
                }
            }
            19 -> (target as ScoreEditDialog).let {
                val binding = it.binding
                val score = binding.ratingInput.text.toString()
                // An empty rating stops here with the score_can_not_be_empty text copied. Any
                // non-empty string is sent exactly as typed.
                if (score.isEmpty()) {
                    it.getString(R.string.score_can_not_be_empty).copyToClipboard()
                    return@let
                }
                // budEntity is asserted non-null here, and the score is sent as a string through
                // updateBud.
                val params = mutableMapOf<String, Any>(
                    "id" to it.budEntity!!.id,
                    "score" to score
                )
                it.viewModel.updateBud(params)

                analytics.TrackEvent("click").apply {
                    val budEntity = it.budEntity
                    putString(
                        "page_name", when (budEntity?.type) {
                            1 -> {
                                "world"
                            }
                            else -> {
                                "model"
                            }
                        }
                    )
                    putString("page_element", "edit_rating_click")
                    putString("present_rating", score)
                    putString("campaign", when (budEntity?.type) {
                        1 -> {
                            "world"
                        }
                        else -> {
                            "model"
                        }
                    })
                    track()
                }
            }
            20 -> (target as EditProfileFragment).let {
                it.updateGender("boy", true)
            }
            21 -> (target as RewardHistoryActivity).let {
                it.finish()
            }
            22 -> (target as WithdrawAccountSelectDialog).let {
                // The add-account screen is launched through addAccountLauncher only while the
                // dialog still has a context; a detached dialog ignores the click.
                it.context?.let { context ->
                    it.addAccountLauncher.launch(Intent(context, RewardAddAccountActivity::class.java))
                }
            }
            23 -> (target as SearchActivity).let {
                it.binding.etSearch.setText("")
            }
            24 -> (target as SearchFragment).let {
                // Inside this let, it names the context, not the fragment, and with no context the
                // click does nothing. The scene is entered with an empty id, sceneType 0 and
                // editMode 1.
                it.context?.let {
                    UnityLauncher.enterBudScene(it, "", sceneType = 0, editMode = 1)
                }
            }
            25 -> (target as UserTimelineActivity).let {
                // Connects to the IM service with the current user's rongcloud_token. Without
                // waiting for RongConnectCallback, it then routes straight to a private
                // conversation with the profile's uid. The connect and chat_click events are
                // tracked around these calls.
                val token = LoginModel.userInfo.rongcloud_token
                AppLogger.log("IMModel", "login... ")

                analytics.TrackEvent("im_message").let { tr ->
                    tr.putString("action", "connect")
                    tr.track()
                }

                RongIM.connect(token, RongConnectCallback())
                RouteUtils.routeToConversationActivity(it, Conversation.ConversationType.PRIVATE, it.userInfo.uid, Bundle.EMPTY)

                analytics.TrackEvent("click").apply {
                    putString("page_name", "profile")
                    putString("campaign", "relationship")
                    putString("other_user_id", it.userInfo.uid)
                    putString("page_element", "chat_click")
                    track()
                }
            }
            26 -> (target as CollectDialogFragment).let {
                it.dismissAllowingStateLoss()
            }
            27 -> (target as BadgeDetailDialog).let {
                it.dismissAllowingStateLoss()
            }
            else -> (target as ManageBudDialog).let {
                // Loading is hidden, then the view model is asked to copy this bud.
                it.hideLoading()

                it.viewModel.copyBud(it.bud)

                val track = TrackEvent("click")
                // For example, source profile with is_feature true tracks page_name profile,
                // campaign model and the id under model_id. Any other source gives detail, and a
                // non-feature bud gives world and world_id.
                track.putString("page_name", if (TextUtils.equals(it.source, "profile")) "profile" else "detail")
                track.putString("page_element", "copy_click")
                track.putString("campaign", if (it.bud.is_feature) "model" else "world")
                track.putString(if (it.bud.is_feature) "model_id" else "world_id", it.bud?.id)
                    .track()
            }
        }
    }
}
