/*
 * Binds world cards in search results. It fills in the name, author, category badge, image,
 * recreate badge, play count and online count. It then attaches a MultiClickListener and logs an
 * impression on each bind. Unlike the feature card, the author nickname can be filled in from the
 * logged-in user.
 */
package search.cards

import android.widget.ImageView
import analytics.TrackEvent
import adapter.multiitem.BaseListAdapter
import app.bud.util.formatCount
import app.bud.util.getCategoryIcon
import app.bud.util.shouldShowRecreate
import app.click.MultiClickListener
import app.ui4.loadBudImage
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.R.id.game_iv_bg
import com.cyrerio.uni.R.id.game_iv_cover
import com.cyrerio.uni.R.id.game_recreate_badge
import com.cyrerio.uni.R.id.game_tv_author
import com.cyrerio.uni.R.id.game_tv_name
import com.cyrerio.uni.R.id.game_tv_played
import com.cyrerio.uni.R.id.online_num_container
import com.cyrerio.uni.R.id.top_left_badge
import com.cyrerio.uni.R.id.tv_online_num
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel

class GameCardAdapter : BaseListAdapter(R.layout.item_view_search_general_game, null) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val data = item as BudEntity
        // The current user's own works may come without a nickname; fill in the local one.
        if (data.profile?.nickname.isNullOrEmpty() && data.profile?.uid.equals(LoginModel.userInfo.uid)) {
            // This writes into the shared entity, so the filled-in name stays for later binds and
            // for any other user of this object.
            data.profile?.nickname = LoginModel.userInfo.nickname
        }
        holder.setText(game_tv_name, data.name)
            .setText(game_tv_author, data.profile?.nickname)

        holder.getView<ImageView>(top_left_badge).setImageResource(data.getCategoryIcon())

        holder.getView<ImageView>(game_iv_bg).loadBudImage(
            data,
            ImageView.ScaleType.CENTER_CROP,
            true,
            8
        )

        holder.setGone(game_recreate_badge, !data.shouldShowRecreate(false, false))
        holder.setText(game_tv_played, data.act_num.formatCount())

        // Only a positive online_num shows the container and the cover overlay; for example, 1200
        // is formatted into the _playing string. Zero or less hides both.
        if (data.online_num > 0) {
            holder.setGone(online_num_container, false)
                .setGone(game_iv_cover, false)
                .setText(tv_online_num, context.getString(R.string._playing, data.online_num.formatCount()))
        } else {
            holder.setGone(online_num_container, true)
                .setGone(game_iv_cover, true)
        }

        // Clicks here go to MultiClickListener rather than a throttled listener of this package.
        holder.itemView.setOnClickListener(
            MultiClickListener(
                data, this, holder, 1
            )
        )

        TrackEvent("impr", "search_list").putString("tab", "all").apply {
            setString("sort_name", "world")
            setPageElement("world_card")
            setString("world_id", data.id)
            // idx uses bindingAdapterPosition here, while the other cards use adapterPosition.
            setInt(holder.bindingAdapterPosition, "idx")
        }.track()
    }
}
