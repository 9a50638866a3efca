package adapter.multiitem

import android.content.Context
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.UnityLauncher as BudSceneLauncher
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.feature.InventoryActivity
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.Badge
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.Playing
import com.cyrerio.uni.business.home.view.FollowPushHeadsUp
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import androidx.core.os.bundleOf
import app.network.support.launchWithCallback
import jr.AppCoroutineScope
import kotlin.Pair
import app.bud.util.webLikeRelease
import app.ui4.showDialogIn

/**
 * type selects the branch, and host and arg are cast per branch, so each type must be built with
 * the matching pair of objects.
 */
class ActionClickListener(val type: Int, val host: Any?, val arg: Any?) : View.OnClickListener {

    /**
     * Shortcut for the inventory row click; it fixes the type to 2.
     */
    constructor(listener: InventoryActivity.AdapterHolderCallback, holder: BaseViewHolder) : this(2, holder, listener)

    override fun onClick(v: View) {
        when (type) {
            1 -> {
                val adapter = host as competition.WorkSignUpAdapter
                val item = arg as BudEntity
                adapter.selectAdapter?.onRemove(item)
            }
            2 -> {
                val listener = arg as InventoryActivity.AdapterHolderCallback
                val holder = host as BaseViewHolder
                // Tapping the row that is already selected does nothing, which avoids a redundant
                // callback and a full refresh.
                if (listener.position != holder.adapterPosition) {
                    listener.position = holder.adapterPosition
                    listener.callback.invoke(holder.adapterPosition)
                    listener.notifyDataSetChanged()
                }
            }
            3 -> {
                val adapter = host as app.bud.PlayingFriendAdapter
                val item = arg as Playing
                // Without a bud there is no scene to enter, so the click is ignored.
                if (adapter.bud != null) {
                    val context = adapter.context
                    val id = adapter.bud!!.id
                    val profile = adapter.bud!!.profile
                    BudSceneLauncher.enterBudScene(context, id, profile?.uid, 0, nodeName = item.nodename,
                        addr = item.addr, ver = item.ver, subType = item.category,
                        playerLimit = item.player_limit)
                }
            }
            4 -> {
                val context = host as Context
                val headsUp = arg as FollowPushHeadsUp
                val event = analytics.TrackEvent("click")
                event.setPage("follow_card")
                val activity = context.webLikeRelease()
                // The sub page is derived from the host activity, and any screen other than the
                // two detail pages is reported as "homepage_detail".
                event.putString("sub_page_name", if (activity is GameDetailActivity) {
                    "world_detail"
                } else if (activity is FeatureDetailActivity) {
                    "model_detail"
                } else {
                    "homepage_detail"
                })
                event.setElement("follow_click")
                event.putString("other_user_id", headsUp.pushMessage?.info?.uid)
                event.track()

                // Pending callbacks, such as an auto-dismiss of the heads-up, are cancelled so
                // they cannot run while the follow request is in flight.
                headsUp.handler.removeCallbacksAndMessages(null)
                launchWithCallback(AppCoroutineScope, app.follow2.FollowUserTask(headsUp, context, null),
                    app.follow2.FollowUserCallback(headsUp))
            }
            5 -> {
                val dialog = host as app.dialog2.ConfirmDialog
                val callback = arg as (() -> Unit)?
                dialog.dismiss()
                callback?.invoke()
            }
            6 -> {
                val activity = host as UserTimelineActivity
                val info = arg as UserInfo
                activity.showLoading()
                // For a blocked user the button opens the block dialog instead of toggling follow.
                if (info.blocked) {
                    app.click.BlockUserDialog().apply {
                        arguments = Bundle().apply {
                            putString("blockTargetUid", activity.userInfo.uid)
                            putBoolean("blocked", true)
                        }
                    }.showDialogIn(activity)

                    val event = analytics.TrackEvent("click")
                    event.putString("page_name", "profile")
                    event.putString("campaign", "relationship")
                    event.putString("following_user_id", info.uid!!)
                    event.putString("page_element", "block_click")
                    event.track()
                } else {
                    val model: UserViewModel = activity.userViewModel
                    // The negated flag follows an unfollowed user and unfollows a followed one.
                    model.followUser(info.uid!!, "profile", !info.followed)

                    val event = analytics.TrackEvent("click")
                    event.putString("page_name", "profile")
                    event.putString("campaign", "relationship")
                    event.putString("following_user_id", info.uid!!)
                    event.putBoolean("is_follow", !info.followed)
                    event.putString("page_element", "follow_click")
                    event.track()
                }
            }
            else -> {
                val dialog = host as app.profile.GetNewBadgeDialog
                val badge = arg as Badge
                // With the dialog detached there is no activity, so neither dialog is shown or
                // dismissed.
                dialog.activity?.run {
                    app.profile.BadgeDetailDialog().apply {
                        arguments = bundleOf(Pair("badge", badge))
                    }.showDialogIn(this)
                    // dismissAllowingStateLoss avoids a crash when the click arrives after the
                    // activity has saved its state.
                    dialog.dismissAllowingStateLoss()
                }
            }
        }
    }
}
