/*
 * Binds buds into horizontal explore cards with name, cover image, category badge, online count
 * and a review toggle. Row taps go through ActionClickListener; review-toggle taps go through
 * BudClickListener to clickListener; every bind reports its position and bud to itemListener.
 */
package app.bud

import adapter.multiitem.BaseListAdapter
import android.view.View
import android.widget.ImageView
import app.bud.util.formatCount
import app.bud.util.getCategoryIcon
import app.bud.util.hasAuthority
import app.home.ActionClickListener
import app.ui4.loadBudImage
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import ui.callbacks.BudActionListener
import ui.callbacks.BudPositionListener
import ui.callbacks.ObjectListener

class GameExploreAdapter(
    val actionListener: BudPositionListener?,
    val itemListener: ObjectListener<BudEntity>?,
) : BaseListAdapter(R.layout.item_view_home_game_explore_horizontal) {

    /**
     * Set by the host after construction; when null, review taps still debounce but reach no
     * handler.
     */
    var clickListener: BudActionListener? = null

    /**
     * For hosts that need neither the position callback nor the bind callback.
     */
    constructor() : this(null, null)

    override fun convert(holder: BaseViewHolder, item: Any) {
        val bud = item as BudEntity
        // When the bud belongs to the logged-in user and has no nickname, the user's nickname is
        // written onto the entity itself, so the fill persists beyond this row.
        if (bud.profile?.nickname.isNullOrEmpty() && bud.profile?.uid == LoginModel.userInfo.uid)
            bud.profile?.nickname = LoginModel.userInfo.nickname
        holder.setText(R.id.game_tv_name, bud.name)
        holder.getView<ImageView>(R.id.game_iv_bg)
            .loadBudImage(bud, ImageView.ScaleType.CENTER_CROP, true, 8)
        holder.getView<ImageView>(R.id.top_left_badge).setImageResource(bud.getCategoryIcon())
        // Count and cover are shown together only when someone is online; an online_num of 0 hides
        // both.
        if (bud.online_num > 0) {
            holder.setGone(R.id.online_num_container, false)
            holder.setGone(R.id.game_iv_cover, false)
            holder.setText(R.id.tv_online_num,
                context.getString(R.string._playing, bud.online_num.formatCount()))
        } else {
            // The cover is hidden here and shown again in the other branch.
            holder.setGone(R.id.online_num_container, true)
            holder.setGone(R.id.game_iv_cover,true)
        }

        holder.itemView.setOnClickListener(ActionClickListener(bud, this, holder, 2))

        holder.getView<View>(R.id.review_tv).apply {
            // The toggle is only visible to users holding authority 4, and is marked selected when
            // reviewed equals 1.
            if (LoginModel.userInfo.hasAuthority(4)) {
                visibility = View.VISIBLE
                isSelected = bud.reviewed == 1
                setOnClickListener(BudClickListener(this, this@GameExploreAdapter, bud))
            } else {
                visibility = View.GONE
            }
        }

        // Runs on every bind, so a row that is rebound reports again.
        itemListener?.onObjectAction(holder.adapterPosition, bud)

    }
}
