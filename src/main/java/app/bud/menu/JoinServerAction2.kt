/*
 * Click handler for one server entry: it logs the click, checks whether the current user may enter
 * the world held by the hosting GameDetailActivity, and if so launches the Unity scene on this
 * room's node and address. All world data comes from the activity's budEntity; the world parameter
 * only feeds the first tracking event. Any early return skips the launch and the state updates
 * after it.
 */
package app.bud.menu

import android.content.Context
import android.text.TextUtils
import analytics.TrackEvent
import app.bud.util.ChatUiUtils
import app.bud.util.getEffectiveVer
import app.bud.util.hasAuthority
import app.bud.util.isPublicVisible
import app.ui4.copyToClipboard
import app.ui4.getActivity
import com.cyrerio.UnityLauncher
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.ServerRoom

internal class JoinServerAction2(
    private val room: ServerRoom,
    private val world: BudEntity?,
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        // Logged first, so every click is counted even when the checks below stop the join.
        TrackEvent("click").apply {
            putString("page_name", "server_list")
            setPageElement("join_server_click")
            putString("server_name", room.name)
            putString("world_id", world?.id)
            track()
        }
        // Only a GameDetailActivity host has the budEntity and intent extras used below, so any
        // other host ends the action here.
        if (context.getActivity() !is GameDetailActivity) return
        val gameDetailActivity = ChatUiUtils.findActivity(context) as GameDetailActivity
        val budProfile = gameDetailActivity.budEntity.profile
        // A null profile skips the block check; a blocked user gets the message copied and nothing
        // is launched.
        if (budProfile != null && budProfile.blocked_me) {
            gameDetailActivity.getString(R.string.you_are_blocked_by_the_owner_of_this_world).copyToClipboard()
            return
        } else if (gameDetailActivity.budEntity._private == 1 && !LoginModel.userInfo.hasAuthority(4)) {
            // The world's owner passes regardless of visibility.
            val isRelated = TextUtils.equals(LoginModel.userInfo.uid, gameDetailActivity.budEntity.profile?.uid)
            if (!isRelated) {
                // A non-owner passes only while the world still counts as publicly visible.
                if (!gameDetailActivity.budEntity.isPublicVisible) {
                    gameDetailActivity.getString(R.string.this_world_is_private_now).copyToClipboard()
                    return
                }
            }
        }
        // A missing source extra is sent as an empty string, while a null owner uid is passed on
        // unchanged.
        UnityLauncher.enterBudScene(
            gameDetailActivity,
            gameDetailActivity.budEntity.id,
            gameDetailActivity.budEntity.profile?.uid,
            0,
            nodeName = room.nodename,
            addr = room.addr,
            ver = gameDetailActivity.budEntity.getEffectiveVer(),
            entity = gameDetailActivity.budEntity,
            source = gameDetailActivity.intent.getStringExtra("source") ?: "",
            subType = gameDetailActivity.budEntity.category,
            playerLimit = gameDetailActivity.budEntity.player_limit
        )
        TrackEvent("click").apply {
            putString("page_name", "world")
            setPageElement("enter_world_click")
            putString("campaign", "world")
            putString("world_id", gameDetailActivity.budEntity.id)
            putString("world_name", gameDetailActivity.budEntity.name)
            putString("area", LoginModel.userInfo.region)
            putString("creator_id", gameDetailActivity.budEntity.profile?.uid)
            putString("source", "world_detail")
            putString("from", "server")
            putString("pre_page", gameDetailActivity.intent.getStringExtra("source"))
            putLong(gameDetailActivity.intent.getLongExtra("search_id", 0L), "search_id")
            putString("content", gameDetailActivity.intent.getStringExtra("content"))
            track()
        }
        // Set only after the launch call has been made.
        gameDetailActivity.enteredWorld = true
        // Only worlds whose owner uid differs from the current user's are added to the
        // companion-level joinedWorldIds collection.
        if (!TextUtils.equals(LoginModel.userInfo.uid, gameDetailActivity.budEntity.profile?.uid)) {
            GameDetailActivity.joinedWorldIds.add(gameDetailActivity.budEntity.id)
        }
    }
}
