/*
 * Binds a search-result tutorial card. It casts each item to CreatorAcademyBean, loads the cover,
 * fills in the title, author, view count and duration, and logs an impression every time a row is
 * bound. Taps on the cover go to an AcademyClickListener, which gets the cover twice plus the
 * holder so it can throttle, navigate and report the position.
 */
package search.cards

import android.net.Uri
import analytics.TrackEvent
import app.creator.academy.hasProfileUid
import app.bud.util.formatCount
import app.ui4.loadUri
import adapter.multiitem.BaseListAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdator.app.widget.corner.LitCornerImageView
import com.cyrerio.uni.R
import com.cyrerio.uni.R.id.academy_item_avatar
import com.cyrerio.uni.R.id.academy_item_iv_bg
import com.cyrerio.uni.R.id.academy_item_play
import com.cyrerio.uni.R.id.academy_item_span_tv
import com.cyrerio.uni.R.id.academy_item_tv_author
import com.cyrerio.uni.R.id.academy_item_tv_name
import com.cyrerio.uni.R.id.feature_tv_view_count
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean

class AcademyCardAdapter : BaseListAdapter(R.layout.item_view_search_general_academy, null) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // The cast throws ClassCastException if any other item type reaches this adapter.
        val data = item as CreatorAcademyBean

        val cover = holder.getView<LitCornerImageView>(academy_item_iv_bg)
        cover.loadUri(Uri.parse(data.portrait))
        // A fresh listener is made on each bind, so a recycled row always holds its current bean.
        cover.setOnClickListener(AcademyClickListener(cover, data, cover, holder))

        // The play icon, and below it the duration, show only for type 1; every other type hides
        // them.
        holder.setGone(academy_item_play, data.type != 1)
            .setText(academy_item_tv_name, data.title)

        val avatarView = holder.getView<UniAvatarView2>(academy_item_avatar)
        if (data.hasProfileUid()) {
            // The !! throws if profile is null even though hasProfileUid returned true.
            avatarView.bindUser(data.profile!!, false)
            holder.setText(academy_item_tv_author, data.profile!!.nickname)
        } else {
            avatarView.getImageView().loadUri(Uri.parse(data.author_icon))
            holder.setText(academy_item_tv_author, data.author_name)
        }

        holder.setText(feature_tv_view_count, data.view_count.formatCount())
            .setGone(academy_item_span_tv, data.type != 1)
            .setText(academy_item_span_tv, data.duration)

        // This runs on every bind, so a row scrolled back into view is counted again.
        TrackEvent("impr", "search_list", "tutorial_card").apply {
            setInt(holder.adapterPosition, "idx")
            setString("tab", "all")
            setString("tutorial_id", data.id)
        }.track()
    }
}
