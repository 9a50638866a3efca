/*
 * Binds UserInfo search results into friend rows. Each bind fills in the nickname, avatar, ID text
 * and gender, and wires a row tap to clickCallback. It also sends one impression event per uid
 * over the lifetime of this adapter. The set of reported uids is the only state kept between
 * binds, so a new adapter reports the same users again.
 */
package search.ui

import adapter.multiitem.BaseListAdapter
import android.widget.ImageView
import analytics.TrackEvent
import app.ui4.loadAvatarDefault
import app.ui4.loadThumbnail
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.R.id as ViewIds
import com.cyrerio.uni.business.components.GenderView
import com.cyrerio.uni.business.login.entity.UserInfo
import search.UserPickCallback

class FriendSearchAdapter(val clickCallback: UserPickCallback) :
    BaseListAdapter(R.layout.view_search_friend_item, null) {
    /**
     * Holds the uids already reported and only grows; a user with a null uid is never added, so
     * that row reports again on every bind.
     */
    private val reportedUids = mutableSetOf<String>()

    override fun convert(holder: BaseViewHolder, item: Any) {
        val friendInfo = item as UserInfo
        if (friendInfo.deleted == 2) {
            holder.setText(ViewIds.tv_nickname, context.getString(R.string.account_deleted))
            holder.getView<ImageView>(ViewIds.iv_avatar).setImageResource(R.mipmap.account_deleted_icon)
        } else {
            holder.setText(ViewIds.tv_nickname, friendInfo.nickname)
            // An empty portrait falls back to the default avatar built from uid and avatar; any
            // other portrait is loaded as a thumbnail.
            if (friendInfo.portrait.isEmpty()) {
                holder.getView<ImageView>(ViewIds.iv_avatar).loadAvatarDefault(
                    friendInfo.uid,
                    friendInfo.avatar
                )
            } else {
                holder.getView<ImageView>(ViewIds.iv_avatar)
                    .loadThumbnail(friendInfo.uid, friendInfo.portrait)
            }
        }
        holder.setText(ViewIds.tv_uid, context.getString(R.string.id_colon, friendInfo.uid))
        holder.getView<GenderView>(ViewIds.iv_gender)
            .applyGender(friendInfo.age, friendInfo.gender)
        holder.itemView.setOnClickListener {
            clickCallback.invoke(friendInfo)
        }
        // The position at first bind is sent as idx, so a user first bound at row 3 reports idx 3
        // even if the row later moves.
        val position = holder.adapterPosition
        val uid = friendInfo.uid
        // Each user's impression is reported only once
        if (!reportedUids.contains(uid)) {
            val event = TrackEvent.create("impr", "page_name", "search", "campaign", "search")
            event.put("page_element", "result_detail")
            event.putInt(1, "type")
            event.put("content", "user")
            event.put("other_user_id", friendInfo.uid)
            event.putInt(position, "idx")
            event.track()
            friendInfo.uid?.let { reportedUids += it }
        }
    }
}
