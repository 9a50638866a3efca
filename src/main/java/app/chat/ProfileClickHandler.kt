/*
 * Handles profile-related clicks according to an integer mode. The modes enter the world a chat
 * contact is playing in, open a feed author's timeline, or submit a link edit, and every other
 * mode opens a chat or a friend's timeline. Each branch casts subject and owner to the types it
 * expects, so a mismatched pair throws ClassCastException. The secondary constructor fixes mode 3
 * with a FriendsAdapter owner, which reaches the else branch.
 */
package app.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import analytics.TrackEvent
import com.cyrerio.UnityLauncher
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.detail.FeedDetailActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.LinkTag
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import app.feed.FeedSourceMapper
import io.rong.imkit.utils.RouteUtils
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.Conversation
import app.social.LinkEditDialog
import app.social.SocialEditListener
import app.ui4.copyToClipboard
import app.world.FriendsAdapter

class ProfileClickHandler(val mode: Int, val subject: Any?, val owner: Any?) : View.OnClickListener {

    constructor(owner: FriendsAdapter, subject: UserInfo) : this(3, subject, owner)

    override fun onClick(v: View?) {
        when (mode) {
            0 -> { // enter the world a chat contact is playing in
                val info = subject as UserInfo
                val holder = owner as ViewHolder
                val trackEvent = TrackEvent("click")
                trackEvent.setPageName("chat_list")
                trackEvent.setPageElement("enter_world_click")
                trackEvent.putString("area", LoginModel.userInfo.region)
                // All world details come from online_info.playing, and a null anywhere in that
                // chain logs null values.
                trackEvent.putString("world_id", info.online_info?.playing?.id)
                trackEvent.putString("world_name", info.online_info?.playing?.name)
                trackEvent.putString("other_user_id", info.online_info?.playing?.uid)
                trackEvent.putString("source", "chat_list").putString("pre_page", "chat_list").track()
                val itemViewContext = holder.itemView.context
                // A null node id and user uid fall back to empty strings and a null version falls
                // back to 0. The node name, address and world uid are passed on even when null.
                val nodeId = info.online_info?.playing?.id ?: ""
                val worldUserId = info.online_info?.playing?.uid
                val nodeName = info.online_info?.playing?.nodename
                val nodeAddr = info.online_info?.playing?.addr
                val version = info.online_info?.playing?.ver ?: 0
                val userUid = info.uid ?: ""
                val category = info.online_info?.playing?.category ?: 0
                UnityLauncher.enterBudScene(
                    itemViewContext, nodeId, worldUserId, 0,
                    nodeName = nodeName, addr = nodeAddr, ver = version,
                    source = "chat_list", joinedUid = userUid
                )
            }
            1 -> { // open the feed author's timeline
                val activity = subject as FeedDetailActivity
                val feedBean = owner as FeedBean
                val intent = Intent(activity, UserTimelineActivity::class.java)
                intent.putExtra("data", feedBean.profile)
                activity.startActivity(intent)
                val trackEvent = TrackEvent("click", "feed_detail", "avatar")
                // The timeline uses the clicked FeedBean's profile. The event logs the feed id,
                // the uid from activity.feed, which is null if the feed or its profile is absent,
                // and the source mapped by FeedSourceMapper.
                trackEvent.putString("feed_id", activity.feedId)
                trackEvent.putString("other_user_id", activity.feed?.profile?.uid)
                trackEvent.putString("area", LoginModel.userInfo.region)
                trackEvent.putString("source", FeedSourceMapper.mapFeedSource(activity.source))
                trackEvent.track()
            }
            2 -> { // submit the edited link
                val dialog = subject as LinkEditDialog
                val linkTag = owner as LinkTag?
                val binding = dialog.binding
                // Both fields are trimmed before use. The close action in ClickActionHandler
                // compares the untrimmed text.
                val link = binding.editText.text.toString().trim()
                val title = binding.linkEditText.text.toString().trim()
                // The listener is looked up on the parent fragment first and then on the dialog's
                // context. If neither implements SocialEditListener, the click does nothing and
                // the dialog stays open.
                val listener: SocialEditListener? = if (dialog.parentFragment is SocialEditListener) {
                    dialog.parentFragment as SocialEditListener
                } else {
                    dialog.context as? SocialEditListener
                }
                if (listener == null) {
                    return
                }
                if (linkTag != null) {
                    // getString returns the "" default when the key is missing, and null arguments
                    // also end as "" through the elvis.
                    val linkId = dialog.arguments?.getString("id", "")
                    listener.onSubmit(title, link, linkId ?: "")
                    dialog.dismissAllowingStateLoss()
                } else if (link.isNotEmpty() && link.startsWith("http")) {
                    listener.onSubmit(title, link, "")
                    dialog.dismissAllowingStateLoss()
                } else {
                    val contextRef = dialog.getString(R.string.profile_pls_correct_link)
                    copyToClipboard(contextRef)
                }
            }
            else -> { // open a chat or the friend's timeline
                val adapter = owner as FriendsAdapter
                val info = subject as UserInfo
                // Only the source "chat" opens a private conversation with the user's uid. Any
                // other source opens the timeline.
                if (adapter.source == "chat") {
                    RouteUtils.routeToConversationActivity(adapter.context, Conversation.ConversationType.PRIVATE, info.uid, Bundle.EMPTY)
                } else {
                    val viewContext = adapter.context
                    val intent = Intent(adapter.context, UserTimelineActivity::class.java)
                    intent.putExtra("data", info)
                    viewContext.startActivity(intent)
                }
            }
        }
    }
}
