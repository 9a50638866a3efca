/*
 * Handles many unrelated button taps through one View.OnClickListener, picking the behaviour from
 * the integer action and casting target to the type that action expects. Each branch reads or
 * changes its target screen, dialog, adapter or user record and often sends a TrackEvent
 * afterwards. Several branches use process-wide state: LoginModel.userInfo, PartyManager's current
 * session, ValueCache.cache and PartyMessageManager. Handlers can create further handlers: action
 * 7 builds one with action 23 for its dialog's cancel button. A target whose type does not match
 * its action fails the cast with a ClassCastException on the first tap.
 */
package app.clicks

import analytics.TrackEvent
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import app.click.BlockUserDialog
import app.click.BudEditDialog
import app.click.CommentActionDialog
import app.comment3.SecondaryCommentAdapter
import app.dialog.AskDialog
import app.dialog2.PasswordSetSuccessDialog
import app.home.callbacks.blockUserCoroutine
import com.cyrerio.uni.network.IResult
import app.home.callbacks.GameDetailValueSetter
import app.im.chat.ChatListFragment
import app.im.chat.ClickListener
import app.im.chat.RongConnectCallback
import app.login.AccountLoginFragment
import app.login.GuestContinueFragment
import app.social.EditProfileFragment
import app.social.SocialEditDialog
import app.ui.listing.ConfirmDialog
import com.google.gson.Gson
import com.oblavex.core.message.RtmMessageWrapper
import com.oblavex.partybasic.entity.ChatMessage
import com.oblavex.partybasic.entity.PartyMessage
import com.oblavex.partybasic.entity.PartyMessageWrapper
import com.valdator.app.component.explorer.media.MediaPreviewActivity
import com.cyrerio.UnityLauncher
import com.cyrerio.uni.R
import com.cyrerio.uni.business.LoginCancelCheckActivity
import com.cyrerio.uni.business.boost.GrowthBoostActivity
import com.cyrerio.uni.business.chat.group.manage.GroupChatChangeGroupNameActivity
import com.cyrerio.uni.business.chat.notification.ActivityListActivity
import com.cyrerio.uni.business.competition.CompetitionSignUpActivity
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.HomeFragment
import com.cyrerio.uni.business.login.BindThirdPlatformActivity
import com.cyrerio.uni.business.login.FacebookLoginActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.ProfileActivity
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.reward.RewardCenterActivity
import com.cyrerio.uni.business.reward.RewardWithdrawActivity
import com.cyrerio.uni.business.timeline.FriendListActivity
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import io.rong.imkit.RongIM
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.model.Conversation
import java.util.regex.Pattern
import logging.AppLogger
import app.bud.menu.BudCoworkerInviteDialog
import feature.mediaLimit.MediaLimitChecker
import mention.MentionTextParser
import app.party3.Analytics
import app.party3.PartyManager
import app.realtime.RuntimeCache
import party.chat.PartyInputDialog
import party.chat.ValueCache
import app.realtime.ChatMember
import partymsg.PartyMessageManager
import reward.ui.YesterdayRewardDialog
import router.Router
import app.rtc.CallManager
import app.rtm.RtmMessagePreHandler
import settings.AccountFragment as AccountSettingsFragment
import spam.filter.SpamWordModel
import app.ui4.showDialogSafely
import app.ui4.showToast

/**
 * target is held untyped and cast inside onClick, so the pairing of action and target type is kept
 * only by the code that constructs the handler; an action with no branch of its own falls through
 * to the last branch, which expects a MeTimelineFragment.
 */
class ClickHandler(@JvmField val target: Any, @JvmField val action: Int) : View.OnClickListener {

    /**
     * The clicked view is used only by action 1, which forwards it, and action 4, which takes its
     * context to open a conversation.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val activity = target as MediaPreviewActivity
                // With an empty adapter no file is looked up, and a null file at currentIndex also
                // ends the tap without a limit check.
                if (activity.mediaAdapter.itemCount != 0) {
                    val file = activity.mediaAdapter.getFileAt(activity.currentIndex)
                    if (file != null) {
                        MediaLimitChecker.checkLimit(activity, file, activity.SelectFileAction(file, activity))
                    }
                }
            }
            1 -> {
                val activity = target as LoginCancelCheckActivity
                activity.onConfirmClick(view)
            }
            2 -> {
                val activity = target as GrowthBoostActivity
                // The first two strings are passed empty; the world create-type id and the source
                // "boost" tell the scene what to open.
                UnityLauncher.enterBudScene(
                    activity, "", "", FeatureTabs.CreateType.WORLD.id, 1,
                    source = "boost"
                )
            }
            // Opens the friend list in "friends" mode with the current user's info and source
            // "chat", then logs the tap as the all_friends header element of the chat page.
            3 -> {
                val fragment = target as ChatListFragment
                val context = fragment.requireContext()
                val intent = Intent(context, FriendListActivity::class.java)
                intent.putExtra("type", "friends")
                intent.putExtra("userInfo", LoginModel.userInfo)
                intent.putExtra("source", "chat")
                fragment.startActivity(intent)
                val event = TrackEvent.page("chat")
                event.element("chat_list_header")
                event.put("type", "all_friends")
                event.send()
            }
            // Here target is a UserInfo for the tapped user, not a screen.
            4 -> {
                val info = target as UserInfo
                val token = LoginModel.userInfo.rongcloud_token
                AppLogger.log("IMModel", "login... ")
                val connectEvent = TrackEvent("im_message")
                connectEvent.put("action", "connect")
                connectEvent.send()
                // Connects with the current user's token on every tap; the conversation is routed
                // to right away, without waiting for the connect callback.
                RongIM.connect(token, RongConnectCallback())
                RouteUtils.routeToConversationActivity(
                    view.context, Conversation.ConversationType.PRIVATE,
                    info.uid, Bundle.EMPTY
                )
                // A missing online_info counts as offline. For example, online true with a
                // non-null playing value gives "playing", online true with no playing value gives
                // "online", and online false gives "offline" whatever playing holds.
                val online = info.online_info?.online ?: false
                val playing = info.online_info?.playing != null
                val status = if (!online) "offline" else if (playing) "playing" else "online"
                val event = TrackEvent.pageClick("chat")
                event.element("chat_list_header")
                event.put("type", "user")
                event.putString("other_user_id", info.uid).putString("status", status).track()
            }
            5 -> {
                val activity = target as GroupChatChangeGroupNameActivity
                // Empties the group-name field so the user can type a new name.
                activity.binding.nameEdit.setText("")
            }
            6 -> {
                val activity = target as ActivityListActivity
                // Flips the close button's selected state, then hides the type selectors when it
                // is now unselected and shows them when it is selected.
                activity.binding.closeButton.isSelected = !activity.binding.closeButton.isSelected
                activity.binding.typeSelector.setSelectorsGone(!activity.binding.closeButton.isSelected)
            }
            7 -> {
                val activity = target as CompetitionSignUpActivity
                val hint = activity.getString(R.string.competition_sign_up_confirm_hint)
                val dialog = AskDialog.newInstance(
                    hint, activity.getString(R.string.cancel),
                    activity.getString(R.string.confirm)
                )
                // Action 23 targets the AskDialog itself and only dismisses it.
                dialog.cancelListener = ClickHandler(dialog, 23)
                // Confirm and cancel are both wired to shared click listeners selected by number:
                // confirm uses ClickListener 3, cancel this class's 23.
                dialog.okListener = ClickListener(3, dialog, activity)
                dialog.show(activity.supportFragmentManager, "sign_up_confirm_dialog")
            }
            8 -> {
                val dialog = target as ConfirmDialog
                // The dialog is dismissed only when canDismiss allows it, but the listener's
                // onCancel is called in both cases.
                if (dialog.canDismiss) {
                    dialog.dismissAllowingStateLoss()
                }
                dialog.listener?.onCancel()
            }
            9 -> {
                val adapter = target as SecondaryCommentAdapter
                // The expand callback is optional. With no creatorAcademy the safe call yields
                // null, and toString then sends the text "null" as feed_id.
                adapter.onExpandMoreClick?.invoke()
                val event = TrackEvent("click", "feed_detail", "expand_comments")
                event.put("feed_id", adapter.creatorAcademy?.id.toString())
                event.send()
            }
            // Same friend-list launch and tracking as action 3, started from the home screen.
            11 -> {
                val fragment = target as HomeFragment
                val context = fragment.requireContext()
                val intent = Intent(context, FriendListActivity::class.java)
                intent.putExtra("type", "friends")
                intent.putExtra("userInfo", LoginModel.userInfo)
                intent.putExtra("source", "chat")
                fragment.startActivity(intent)
                val event = TrackEvent.page("chat")
                event.element("chat_list_header")
                event.put("type", "all_friends")
                event.send()
            }
            13 -> {
                val fragment = target as BudCoworkerInviteDialog
                // Leaves the adapter's removable mode and rebinds every row, then swaps the
                // top-left icon for the top-left text.
                fragment.adapter.removable = false
                fragment.adapter.notifyDataSetChanged()
                fragment.setTopLeftIconVisible(false)
                fragment.setTopLeftTextVisible(true)
            }
            14 -> {
                val fragment = target as AccountLoginFragment
                val context = fragment.context
                fragment.startActivity(Intent(context, FacebookLoginActivity::class.java))
                // Records "FB" as the login method chosen on the account login screen.
                fragment.trackAccountLoginClick("FB")
            }
            15 -> {
                val fragment = target as GuestContinueFragment
                val context = fragment.context
                fragment.startActivity(Intent(context, FacebookLoginActivity::class.java))
                // Same Facebook login launch as action 14, tracked through the guest-continue
                // screen.
                fragment.trackGuestClick("FB")
            }
            16 -> {
                val activity = target as ProfileActivity
                // The tap is tracked before any checks, so failed attempts are logged too.
                val event = TrackEvent("click")
                event.put("page_name", "start")
                event.put("page_element", "done")
                event.put("campaign", "start")
                event.send()
                activity.binding.nickname.clearFocus()
                // Trimming with it <= ' ' drops spaces and control characters at both ends, so "
                // Ann\t" becomes "Ann" and a name of only spaces counts as empty.
                val nickname = activity.binding.nickname.text.toString().trim { it <= ' ' }
                // Checks run in this order: an empty nickname shows a toast; an empty birthday
                // does nothing at all; with a birthday set, having neither gender selected shows a
                // toast and returns.
                if (TextUtils.isEmpty(nickname)) {
                    showToast(activity.getString(R.string.nickname_is_empty))
                } else if (!TextUtils.isEmpty(activity.birthday)) {
                    if (!activity.binding.boySelect.isSelected) {
                        if (!activity.binding.girlSelect.isSelected) {
                            showToast(activity.getString(R.string.gender_is_selected))
                            return
                        }
                    }
                    // A disabled Done button takes no further taps, so the update is sent once per
                    // tap.
                    activity.binding.done.isEnabled = false
                    val map = HashMap<String, String>()
                    // If both gender buttons were selected, boy wins.
                    map["gender"] = if (activity.binding.boySelect.isSelected) "boy" else "girl"
                    map["nickname"] = activity.binding.nickname.text.toString().trim { it <= ' ' }
                    // The branch condition has already ensured birthday is non-empty here.
                    map["birthday"] = activity.birthday!!
                    activity.viewModel.updateUserInfo(map)
                }
            }
            17 -> {
                val dialog = target as PasswordSetSuccessDialog
                // The owner's onDismiss callback runs before the dialog itself is dismissed.
                dialog.onDismiss.invoke()
                dialog.dismiss()
            }
            18 -> {
                val dialog = target as BlockUserDialog
                val model = dialog.viewModel
                val uid = dialog.targetUid
                // An already blocked user gets -1, which unblocks; otherwise +1 blocks. The same
                // delta goes to both the request and the result setter.
                val delta = if (dialog.blocked) -1 else 1
                // launch runs blockUserCoroutine, whose result is cast to IResult<Any>, and gives
                // that result to GameDetailValueSetter.
                @Suppress("UNCHECKED_CAST")
                model.launch({ blockUserCoroutine(model, uid, delta) as IResult<Any> }, GameDetailValueSetter(model, delta))
            }
            19 -> {
                // Opens a BlockUserDialog carrying the target uid and current blocked flag as
                // arguments, then tracks the tap.
                val dialog = target as CommentActionDialog
                var pageName = "model"
                var campaign = ""
                val blockDialog = BlockUserDialog()
                val bundle = Bundle()
                bundle.putString("blockTargetUid", dialog.targetUserId)
                bundle.putBoolean("blocked", dialog.blocked)
                blockDialog.arguments = bundle
                val context = dialog.context
                // The block dialog is shown only while this dialog still has a context, but the
                // tracking event below is sent either way.
                if (context != null) {
                    showDialogSafely(context, blockDialog)
                }
                val source = dialog.pageName
                var element = "commentblock_click"
                // With no source page, element stays "commentblock_click" and campaign copies
                // pageName. A source of "chat_im" gives campaign "relationship", "profile" gives
                // campaign "profile", and both use block_click or unblock_click from the current
                // flag. Any other source, such as "feed", is sent as page_name with an empty
                // campaign and "commentblock_click".
                if (source == null || source.isEmpty()) {
                    if (dialog.budEntity?.type == 0) {
                        pageName = "world"
                    } else if (dialog.budEntity?.type == 1) {
                        pageName = "world"
                    }
                    campaign = pageName
                } else {
                    pageName = dialog.pageName!!
                    if (pageName == "chat_im") {
                        element = if (dialog.blocked) "unblock_click" else "block_click"
                        campaign = "relationship"
                    } else if (pageName == "profile") {
                        campaign = "profile"
                        element = if (dialog.blocked) "unblock_click" else "block_click"
                    }
                }
                val event = TrackEvent.create("click", "page_name", pageName, "campaign", campaign)
                event.put("page_element", element)
                event.send()
            }
            20 -> {
                val dialog = target as BudEditDialog
                val level = dialog.level
                // Only the levels 10, 20, 30, 40 and 50 are accepted; any other value, including
                // an unset one, shows a prompt to pick a level.
                if (level != 10 && level != 20 && level != 30 && level != 40 && level != 50) {
                    showToast(dialog.getString(R.string.please_select_level))
                } else {
                    // budEntity must be set here, or !! throws before anything is sent.
                    val map = mutableMapOf<String, Any>("id" to dialog.budEntity!!.id, "level" to dialog.level)
                    dialog.viewModel.updateBud(map)
                    val event = TrackEvent("click")
                    // Only a bud of type 1 reports "world"; any other type reports "model", both
                    // here and in campaign.
                    event.put("page_name", if (dialog.budEntity?.type != 1) "model" else "world")
                    event.put("page_element", "edit_level_click")
                    // Level maps to a grade letter: 10 gives "S", 30 gives "B", and 50 reaches
                    // else and gives "D".
                    val presentLevel = when (dialog.level) {
                        10 -> "S"
                        20 -> "A"
                        30 -> "B"
                        40 -> "C"
                        else -> "D"
                    }
                    event.put("present_level", presentLevel)
                    event.put("campaign", if (dialog.budEntity?.type != 1) "model" else "world")
                    event.send()
                }
            }
            21 -> {
                val fragment = target as AccountSettingsFragment
                // The tap is tracked before the bind screen opens.
                fragment.trackClick("bind_third_platform")
                val activity = fragment.activity
                fragment.startActivity(Intent(activity, BindThirdPlatformActivity::class.java))
            }
            22 -> {
                val dialog = target as PartyInputDialog
                // Without a party session the input dialog just closes and nothing is sent.
                if (PartyManager.getInstance().session == null) {
                    dialog.dismiss()
                } else {
                    val watcher = dialog.mentionWatcher
                    val text = dialog.binding.inputField.text
                    // The watcher's edit text is only checked for non-null, but the input field's
                    // text is what gets parsed; a null parse result becomes "", which is treated
                    // as nothing to send.
                    val content = (if (watcher.editText.text != null) {
                        MentionTextParser.parse(Editable.Factory.getInstance().newEditable(text))?.toString()
                    } else {
                        null
                    }) ?: ""
                    if (!TextUtils.isEmpty(content)) {
                        // Content must be under 300 characters: 299 is sent, 300 is refused with a
                        // toast.
                        if (content.length >= 300) {
                            showToast("Content exceeds maximum length")
                        } else if (SpamWordModel.isSpam(content)) {
                            showToast("invalid words")
                        } else {
                            dialog.viewModel
                            com.blankj.utilcode.util.ActivityUtils.getTopActivity()
                            // The session is read again, and the send steps are skipped if it is
                            // now null; tracking and dismissal below still happen.
                            val session = PartyManager.getInstance().session
                            if (session != null) {
                                val params = mutableMapOf<String, Any?>("source" to "party_im")
                                params["from"] = Analytics.userInfoProvider.getUserId()
                                val room = session.room
                                params["party_id"] = room.id
                                // Mention markers in the form @(name:...,id:...) are removed from a copy
                                val stripped: Any
                                if (TextUtils.isEmpty(content)) {
                                    stripped = content
                                } else {
                                    val builder = SpannableStringBuilder(content)
                                    stripped = builder
                                    val matcher = Pattern.compile("@\\(name:([\\s\\S]*?),id:([A-Za-z0-9]+)\\)")
                                        .matcher(content)
                                    var removed = 0
                                    while (matcher.find()) {
                                        val name = matcher.group(1)
                                        val id = matcher.group(2)
                                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id)) {
                                            builder.replace(matcher.start() - removed, matcher.end() - removed, "")
                                            removed += matcher.end() - matcher.start()
                                        }
                                    }
                                }
                                stripped.toString()
                                val now = System.currentTimeMillis()
                                val userMap = LoginModel.userInfo.userInfoToMap()
                                // The chat payload holds the send time, the message type, the
                                // sender's user map and the parsed content.
                                val message = ChatMessage(now, "party_chat_normal", userMap, content)
                                val channel = session.chatManager
                                val clientHolder = CallManager.stateLazy
                                // The message text is two layers of JSON: a PartyMessageWrapper of
                                // type party_chat_normal, holding one PartyMessage whose payload
                                // is the ChatMessage already turned into JSON.
                                val rtmMessage = clientHolder.value.rtmClient.createMessage("party_chat_normal")
                                val extras = LinkedHashMap<String, Any?>()
                                extras.putAll(RuntimeCache.current.baseParams())
                                extras["raw"] = RuntimeCache.current.rawParams()
                                val json = Gson().toJson(message)
                                val list = listOf(PartyMessage(0, 0, json))
                                val wrapper = PartyMessageWrapper(type = "party_chat_normal", data = list)
                                rtmMessage.text = Gson().toJson(wrapper)
                                val messageText = rtmMessage.text
                                val rtmWrapper = RtmMessageWrapper(
                                    rtmMessage = rtmMessage, rawRtmMessage = wrapper,
                                    body = messageText
                                )
                                // The chat manager's channel must exist here, or !! throws before
                                // the message is sent.
                                channel.channel!!.sendMessage(rtmWrapper.rtmMessage, null)
                                val sentMessage = rtmWrapper.rtmMessage
                                // The sent message goes through the same pre-handler as incoming
                                // messages, tagged with a member for this channel.
                                val member = ChatMember(channel)
                                if (sentMessage != null) {
                                    RtmMessagePreHandler.onMessageReceived(sentMessage, member)
                                }
                                // A separate party_broadcast_message, created with no text set
                                // here, is also passed to the pre-handler, with no member.
                                val broadcast = clientHolder.value.rtmClient.createMessage("party_broadcast_message")
                                RtmMessagePreHandler.onMessageReceived(broadcast, null)
                                // Per-party count of sent messages
                                val counts = ValueCache.cache
                                // Counts messages per party id: the first send stores 1, and a
                                // party already at 2 becomes 3.
                                if (counts.containsKey(room.id)) {
                                    counts[room.id] = counts[room.id]!! + 1
                                } else {
                                    counts[room.id] = 1
                                }
                                // Every successful send adds its timestamp to the manager's
                                // sendTimes.
                                PartyMessageManager.instance.sendTimes.add(System.currentTimeMillis())
                            }
                            val event = TrackEvent("voice_room").putString("action", "send_room_message")
                            event.put("space_id", PartyManager.getInstance().session?.room?.id)
                            event.send()
                            dialog.dismiss()
                        }
                    }
                }
            }
            23 -> {
                val dialog = target as AskDialog
                dialog.dismiss()
            }
            24 -> {
                val fragment = target as EditProfileFragment
                fragment.binding.bio.setText("")
            }
            25 -> {
                val dialog = target as SocialEditDialog
                // The trimmed text must be non-empty and start with "http" before anything else
                // happens, or a toast asks for a correct link and the dialog stays open.
                val link = dialog.binding.inputView.text.trim().toString()
                if (link.isNotEmpty() && link.startsWith("http")) {
                    // If the parent is not an EditProfileFragment nothing is saved, but the dialog
                    // is still dismissed.
                    val fragment = dialog.parentFragment as? EditProfileFragment
                    if (fragment != null) {
                        val type = dialog.type
                        val content = dialog.binding.inputView.text.toString()
                        if (content.isNotEmpty() && content.startsWith("http")) {
                            val changes = fragment.pendingChanges
                            // Starts from the pending social_links, else the user's stored links,
                            // else an empty map; a copy gets this link type's entry set or
                            // replaced before it is stored back as pending and saved.
                            if (changes["social_links"] == null) {
                                changes["social_links"] = LoginModel.userInfo.social_links
                            }
                            if (changes["social_links"] == null) {
                                changes["social_links"] = LinkedHashMap<String, String>()
                            }
                            @Suppress("UNCHECKED_CAST")
                            val links = (changes["social_links"] as Map<String, String>).toMutableMap()
                            links[type] = content
                            fragment.putPendingChange(links, "social_links")
                            fragment.save()
                        } else {
                            showToast(fragment.getString(R.string.profile_pls_correct_link))
                        }
                    }
                    dialog.dismissAllowingStateLoss()
                } else {
                    showToast(dialog.getString(R.string.profile_pls_correct_link))
                }
            }
            26 -> {
                val activity = target as RewardCenterActivity
                // Closing the reward center just finishes the activity.
                activity.finish()
            }
            27 -> {
                val activity = target as RewardWithdrawActivity
                // Flips the agreement checkbox icon between selected and unselected.
                activity.binding.rewardWithdrawAgreementIcon.isSelected = !activity.binding.rewardWithdrawAgreementIcon.isSelected
            }
            28 -> {
                val dialog = target as YesterdayRewardDialog
                // Closes the yesterday-reward dialog with no further action.
                dialog.dismiss()
            }
            else -> {
                // Reached by every action without its own branch (10, 12, anything above 28 or
                // below 0), all of which must pass a MeTimelineFragment. Opens the store route and
                // logs the coin balance text as it is shown.
                val fragment = target as MeTimelineFragment
                Router.build("/pay/store").navigate(null, null)
                val event = TrackEvent("click")
                event.put("page_name", "me")
                event.put("coin_balance", fragment.binding.coinBalanceText.text.toString())
                event.put("page_element", "coin_balance")
                event.send()
            }
        }
    }
}
