/*
 * Binds each academy entry into item_academy with its cover, title, author, view count and, for
 * type 1 (video), a play icon and duration. Every bind installs a new click listener on the cover
 * and reports the item and its position to bindCallback.
 */
package app.creator.academy

import android.net.Uri
import adapter.multiitem.BaseListAdapter
import app.bud.util.formatCount
import app.ui4.loadUri
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdator.app.widget.corner.LitCornerImageView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean
import ui.callbacks.BaseBeanListener
import ui.callbacks.ObjectListener

class AcademyAdapter(
    val fromPage: String,
    val formTab: String = "",
    val bindCallback: ObjectListener<CreatorAcademyBean>? = null,
    val clickCallback: BaseBeanListener<CreatorAcademyBean>? = null,
) :
    BaseListAdapter(R.layout.item_academy, null) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // The cast is unchecked, so the list must hold only CreatorAcademyBean items.
        val b = item as CreatorAcademyBean
        val img = holder.getView<LitCornerImageView>(R.id.academy_item_iv_bg)
        img.loadUri(Uri.parse(b.portrait))
        // The cover is both the click target and the view whose clickable flag blocks repeat taps.
        img.setOnClickListener(AcademyItemClickListener(img, b, img, this, holder))
        val isVideo = b.type == 1
        holder.setGone(R.id.academy_item_play, !isVideo)
        holder.setText(R.id.academy_item_tv_name, b.title)
        val avatar = holder.getView<UniAvatarView2>(R.id.academy_item_avatar)
        // A profile with a non-blank uid takes precedence; otherwise the flat author_icon and
        // author_name fields are shown.
        if (b.hasProfileUid()) {
            val user = b.profile!!
            avatar.bindUser(user, false)
            holder.setText(R.id.academy_item_tv_author, user.nickname)
        } else {
            avatar.getImageView().loadUri(Uri.parse(b.author_icon))
            holder.setText(R.id.academy_item_tv_author, b.author_name)
        }
        holder.setText(
            R.id.feature_tv_view_count,
            b.view_count.formatCount()
        )
        // Same rule as the play icon: the duration shows only for type 1.
        holder.setGone(R.id.academy_item_span_tv, b.type != 1)
        holder.setText(R.id.academy_item_span_tv, b.duration)
        bindCallback?.onObjectAction(holder.adapterPosition, b)
    }


}
