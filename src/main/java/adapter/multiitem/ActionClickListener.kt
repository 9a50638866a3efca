/*
 * Routes a click to one of several handlers, chosen by the integer type given at construction.
 * Inside onClick, host and arg are cast back to the objects that handler needs. Type 2 moves a tab
 * filter selection, 3 enters a scene for a playing friend, 5 dismisses a confirm dialog and runs
 * its callback, and 6 blocks or follows a user from a timeline and logs a click event. Any other
 * value opens a badge detail dialog. Casts are not checked at construction, so a type paired with
 * the wrong host or arg fails with ClassCastException only when the view is clicked.
 */
package adapter.multiitem

import android.content.Context
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.UnityLauncher as BudSceneLauncher
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.business.feature.InventoryActivity
import com.cyrerio.uni.business.home.entity.Badge
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.Playing
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import androidx.core.os.bundleOf
import kotlin.Pair
import app.ui4.showDialogIn

class ActionClickListener(val type: Int, val host: Any?, val arg: Any?) : View.OnClickListener {

    /**
     * Fixes type 2 and stores the holder as host and the adapter as arg, which is the order the
     * type 2 branch casts them back in.
     */
    internal constructor(listener: InventoryActivity.TabFilterAdapter, holder: BaseViewHolder) : this(2, holder, listener)

    override fun onClick(v: View) {
        when (type) {
            2 -> {
                val listener = arg as InventoryActivity.TabFilterAdapter
                val holder = host as BaseViewHolder
                // Reading adapterPosition at click time gives the row's current position; clicking
                // the row that is already selected does nothing, so neither the callback nor the
                // redraw fires.
                if (listener.selectedPosition != holder.adapterPosition) {
                    listener.selectedPosition = holder.adapterPosition
                    listener.onItemSelectCallback.invoke(holder.adapterPosition)
                    listener.notifyDataSetChanged()
                }
            }
            3 -> {
                val adapter = host as app.bud.PlayingFriendAdapter
                val item = arg as Playing
                // With no bud on the adapter the click is ignored; the profile uid may be null and
                // is passed on as it is.
                if (adapter.bud != null) {
                    val context = adapter.context
                    val id = adapter.bud!!.id
                    val profile = adapter.bud!!.profile
                    BudSceneLauncher.enterBudScene(context, id, profile?.uid, 0, nodeName = item.nodename,
                        addr = item.addr, ver = item.ver, subType = item.category,
                        playerLimit = item.player_limit)
                }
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
                // A blocked user gets the block dialog for the timeline's own userInfo uid;
                // otherwise the follow state is flipped, so a followed user is unfollowed. Both
                // paths need info.uid to be non-null, since the !! operator throws otherwise.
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
                // If the badge dialog is no longer attached to an activity, nothing is shown and
                // it is not dismissed; otherwise the detail dialog opens first, and the badge
                // dialog then closes even if the activity state was already saved.
                dialog.activity?.run {
                    app.profile.BadgeDetailDialog().apply {
                        arguments = bundleOf(Pair("badge", badge))
                    }.showDialogIn(this)
                    dialog.dismissAllowingStateLoss()
                }
            }
        }
    }
}
