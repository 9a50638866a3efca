/*
 * Routes one click to one of six behaviours picked by the action code. Each code casts item and
 * owner to the types it expects, so a mismatched pair throws ClassCastException on click. Codes 0
 * to 4 serve list and profile views; any other code opens the store page from an update push
 * dialog.
 */
package app.events

import adapter.multiitem.BaseListAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.party.partyactivity.view.PartyAvatarView
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.cyrerio.uni.notification.inapp.bean.InAppMessageJobBean
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.model.Conversation
import app.bud.GameListAdapter
import party.mic.PartyOnlineUsersDialog.OnlineUserAdapter
import app.party3.PartyManager
import app.inapp.push.DefaultPushDialog
import app.world.FriendsOnlineAdapter
import app.errors.ThrowableTracker
import analytics.TrackEvent
import router.Router as Router2

class ClickActionHandler(
    val action: Int,
    val item: Any,
    val owner: Any,
) : View.OnClickListener {

    /**
     * Lets adapter callers pass (owner, item, action); it only reorders them into the primary
     * constructor.
     */
    constructor(owner: BaseListAdapter, item: UserInfo, action: Int) : this(action, item, owner)

    override fun onClick(v: View?) {
        when (action) {
            // Removes a shared avatar unless the user is force-selected: the listener hears
            // onDeselect first, then the row leaves data and the whole list redraws.
            0 -> {
                val info = item as UserInfo
                val adapter = owner as ShareAvatarAdapter
                if (!info.force_selected) {
                    adapter.listener.onDeselect(info)
                    adapter.data.remove(info)
                    adapter.notifyDataSetChanged()
                }
            }
            // Here item is the adapter and owner the entity; with a null listener only the
            // analytics event below fires.
            1 -> {
                val adapter = item as GameListAdapter
                val entity = owner as BudEntity
                adapter.listener?.onEntityClick(entity)

                TrackEvent("click").apply {
                    putString("page_name", "world")
                    pageElement = "world_like"
                    putString("campaign", "world")
                    putString("other_user_id", entity.profile?.uid)
                    putString("world_id", entity.id)
                    // Logs the inverse of liked as read at click time, so liked=false is sent as
                    // is_like=true.
                    putBoolean("is_like", !entity.liked)
                    putString("creator_id", entity.profile?.uid)
                    putString("area", LoginModel.userInfo.region)
                    putString("source", "explore")
                }.track()
            }
            2 -> {
                (owner as OnlineUserAdapter).onUserClick(item as UserInfo)
            }
            3 -> {
                val target = item as UserInfo?
                (owner as PartyAvatarView).run {
                    // Leaves onClick without navigating unless a party session exists and both the
                    // user and micStatus are set; a null uid is sent as an empty string.
                    if (PartyManager.getInstance().session == null || target == null || micStatus == null) return
                    Router2.navigate(
                        "/party/user/profile", mapOf(
                            "uid" to (target.uid ?: ""),
                            "mic" to micStatus!!
                        )
                    )
                }
            }
            4 -> {
                (owner as FriendsOnlineAdapter).run {
                    // Outside chat, opens the user's timeline with the UserInfo as the data extra;
                    // from chat, opens a private conversation by uid instead.
                    if (source != "chat") {
                        context.startActivity(
                            Intent(context, UserTimelineActivity::class.java).apply {
                                putExtra("data", item as UserInfo)
                            }
                        )
                    } else RouteUtils.routeToConversationActivity(
                        context, Conversation.ConversationType.PRIVATE, (item as UserInfo).uid, Bundle.EMPTY
                    )
                }
            }
            else -> {
                // Every other code lands here: item must be the push dialog and owner its message
                // bean.
                val dialog = item as DefaultPushDialog
                val bean = owner as InAppMessageJobBean
                // A failed store launch is reported under code A0001 and does not skip the click
                // event below.
                try {
                    dialog.startActivity(
                        Intent("android.intent.action.VIEW").apply {
                            data = Uri.parse("https://play.google.com/store/apps/details?id=com.cyrerio.uni")
                            `package` = "com.android.vending"
                        }
                    )
                } catch (e: Exception) {
                    ThrowableTracker.track("A0001", "UpdatePushDialog start activity fail", e)
                }
                TrackEvent("click").apply {
                    // A bean with a sub button counts as an optional update, otherwise as a forced
                    // one.
                    pageName = when {
                        bean.showSubButton() -> "update"
                        else -> "force_update"
                    }
                    pageElement = "update"
                    putString("campaign", "official")
                    putString("area", LoginModel.userInfo.region)
                }.track()
            }
        }
    }


}
