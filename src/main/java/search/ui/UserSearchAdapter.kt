/*
 * Binds UserInfo search results into user rows showing nickname, avatar, ID, work and follower
 * counts, and gender. What a row does depends on itemClickListener. When it is set, taps and each
 * bind go to it with the row position. When it is null, a tap calls goAddFriends only if no
 * activity was given, and the first bind of each uid sends an impression event. reportedUids is
 * the only state kept between binds.
 */
package search.ui

import adapter.multiitem.BaseListAdapter
import android.app.Activity
import analytics.TrackEvent
import app.bud.util.formatCount
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.R.id as ViewIds
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.components.GenderView
import com.cyrerio.uni.business.login.entity.UserInfo
import app.ui6.ColorResolver
import ui.callback.ItemActionListener

class UserSearchAdapter
@JvmOverloads
constructor(val activity: Activity? = null) :
    BaseListAdapter(R.layout.view_search_user, null) {
    var keyword: String? = null
    private val reportedUids = mutableSetOf<String>()
    var itemClickListener: ItemActionListener<UserInfo>? = null

    override fun convert(holder: BaseViewHolder, item: Any) {
        val userInfo = item as UserInfo
        // When deleted equals 2, the ID and count fields are set to empty text, so a recycled view
        // does not keep the previous user's values.
        if (userInfo.deleted == 2) {
            holder.setText(ViewIds.tv_nickname, context.getString(R.string.account_deleted))
            holder.getView<UniAvatarView2>(ViewIds.iv_avatar).setImageResource(R.mipmap.account_deleted_icon)
            holder.setText(ViewIds.tv_uid, "")
            holder.setText(ViewIds.tv_works_num, "")
            holder.setText(ViewIds.tv_followers_num, "")
        } else {
            holder.setText(ViewIds.tv_nickname, userInfo.nickname)
            holder.getView<UniAvatarView2>(ViewIds.iv_avatar).apply {
                bindUser(userInfo, true)
            }
            holder.setText(ViewIds.tv_uid, "Uni ID:${userInfo.uid}")
            // Each count is passed through formatCount and prefixed with its localized label and a
            // middle dot.
            holder.setText(
                ViewIds.tv_works_num,
                "${ColorResolver.resolveString(R.string.works)} · ${userInfo.work_num.formatCount()}"
            )
            holder.setText(
                ViewIds.tv_followers_num,
                "${ColorResolver.resolveString(R.string.followers)} · ${userInfo.follow_num.formatCount()}"
            )
        }

        holder.getView<GenderView>(ViewIds.iv_gender)
            .applyGender(userInfo.age, userInfo.gender)
        holder.itemView.setOnClickListener {
            if (itemClickListener == null) {
                if (activity == null) {
                    goAddFriends(context)
                }
            } else itemClickListener?.onItemAction(holder.adapterPosition, userInfo)


        }
        // The listener is read into a local once, so the null check and the call below use the
        // same value.
        val listener = itemClickListener
        if (listener == null) {
            // The bind-time position becomes idx; a null uid is never stored, so such a user
            // reports again on every bind.
            val position = holder.adapterPosition
            val uid = userInfo.uid
            // Each user's impression is reported only once
            if (!reportedUids.contains(uid)) {
                val event = TrackEvent.create("impr", "page_name", "search", "campaign", "search")
                event.put("page_element", "result_detail")
                event.putInt(1, "type")
                event.put("content", "user")
                event.put("other_user_id", userInfo.uid)
                event.putInt(position, "idx")
                event.track()
                userInfo.uid?.let { reportedUids += it }
            }
        } else {
            listener.onItemAction(holder.adapterPosition, userInfo)
        }
    }

}
