/*
 * Binds each UserInfo in the share-target list to a view_share_item row showing nickname, avatar
 * and gender badge. Both the whole row and its share button hand the same user to the caller's
 * onShareClick. BaseQuickAdapter calls convert for every bind, so recycled rows get fresh
 * listeners.
 */
package app.share

import android.view.View
import android.widget.ImageView
import app.ui4.loadAvatarDefault
import app.ui4.loadThumbnail
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.components.GenderView
import com.cyrerio.uni.business.login.entity.UserInfo

class ShareItemAdapter(val onShareClick: (UserInfo) -> Unit) :
    BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.view_share_item) {
    override fun convert(holder: BaseViewHolder, item: UserInfo) {
        val data = item
        // A deleted value of 2 swaps the nickname and avatar for the fixed deleted-account text
        // and icon; any other value shows the user's own data.
        if (data.deleted == 2) {
            holder.setText(
                R.id.tv_nickname,
                context.getString(R.string.account_deleted)
            )
            holder.getView<ImageView>(R.id.iv_avatar)
                .setImageResource(R.mipmap.account_deleted_icon)
        } else {
            holder.setText(
                R.id.tv_nickname,
                data.nickname
            )
            // An empty portrait falls back to loadAvatarDefault with uid and avatar; otherwise the
            // portrait is loaded as a thumbnail.
            if (data.portrait.isEmpty()) {
                holder.getView<ImageView>(R.id.iv_avatar)
                    .loadAvatarDefault(data.uid, data.avatar, 12)
            } else {
                holder.getView<ImageView>(R.id.iv_avatar)
                    .loadThumbnail(data.uid, data.portrait)
            }
        }
        // Gender is applied in both branches, so deleted rows still show it.
        holder.getView<GenderView>(R.id.iv_gender).applyGender(data.age, data.gender)
        holder.itemView.setOnClickListener { onShareClick(data) }
        holder.getView<View>(R.id.share).setOnClickListener {
            onShareClick(data)
        }
    }
}
