/*
 * Binds each collaborator of one bud into a row with avatar, an Owner or Member label, nickname
 * and a click handler.
 */
package app.bud

import adapter.multiitem.BaseListAdapter
import android.widget.ImageView
import app.chat.ClickActionHandler
import app.ui4.loadAvatarDefault
import app.ui4.loadThumbnail
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.entity.UserInfo

class CollaboratorAdapter(
    val bud : BudEntity
) : BaseListAdapter(R.layout.item_view_collaborate) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val bean = item as UserInfo
        // An empty portrait falls back to the default avatar loader using the user's avatar field;
        // otherwise the portrait is loaded as a thumbnail.
        if (bean.portrait.isEmpty())
            holder.getView<ImageView>(R.id.avatar_iv).loadAvatarDefault(bean.uid, bean.avatar, 12)
        else
            holder.getView<ImageView>(R.id.avatar_iv).loadThumbnail(bean.uid, bean.portrait)
        // A row is Owner only when its uid equals the uid on the bud's profile.
        holder.setText(R.id.level_tv,
            (if (bean.uid == bud.profile?.uid) "Owner" else "Member"))
        holder.setText(R.id.name_tv, bean.nickname)
        // Row taps are routed through ClickActionHandler with code 4, this adapter and the tapped
        // user.
        holder.itemView.setOnClickListener(ClickActionHandler(4, this, bean))

    }

    override fun onViewRecycled(viewHolder: BaseViewHolder) {
    }
}
