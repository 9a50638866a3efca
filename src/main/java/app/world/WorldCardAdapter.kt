/*
 * Binds a two-column grid of world cards, and each bound card takes one of two layouts. A
 * DraftCardItem shows a workspace draft view. Any other BudEntity shows a full card with its
 * status, badges, counts, images and click handlers. Impression events go out during binding, and
 * adapter-level flags keep each one from being sent again on rebind. The constructor flags and
 * ownerOnly decide which badges, counters and menu button appear.
 */
package app.world

import com.chad.library.adapter.base.BaseQuickAdapter as BaseListAdapter
import analytics.TrackEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bud.NavClickListener
import app.bud.util.formatCount
import app.bud.util.getCategoryIcon
import app.bud.util.getStatusColor
import app.bud.util.getStatusText
import app.bud.util.isOwner
import app.bud.util.shouldShowRecreate
import app.im.chat.ClickListener
import app.ui.binding.GameItemBinding
import app.ui.click.ClickDispatcher
import app.ui4.loadBudImage
import app.ui6.ColorResolver.screenWidth as getScreenWidth
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.DraftCardItem
import com.cyrerio.uni.business.login.LoginModel

class WorldCardAdapter(
    val fromPage: String,
    val showDraftStatus: Boolean,
) : BaseListAdapter<BudEntity, BaseViewHolder>(R.layout.item_view_game_my, null) {

    /**
     * Ids of cards whose impression event has already been sent; it lasts as long as the adapter,
     * and a null id is recorded once like any other.
     */
    val trackedEntityIds = mutableSetOf<String?>()
    var subPageName: String? = null
    var ownerOnly = false

    override fun convert(holder: BaseViewHolder, item: BudEntity) {
        val binding = GameItemBinding.bind(holder.itemView)
        val isDraftItem = item is DraftCardItem
        val draftView = binding.draftView
        val moreClick = binding.more
        val cardContainer = binding.cardContainer
        val borderImage = binding.border
        val tvStatus = binding.draftViewTips

        if (isDraftItem) {
            cardContainer.visibility = View.GONE
            moreClick.visibility = View.GONE
            draftView.visibility = View.VISIBLE
            tvStatus.visibility = View.GONE
            borderImage.visibility = View.GONE

            // The draft layout hides every regular card view and shows only the draft view, filled
            // from the item's budList.
            val draftItem = item as DraftCardItem
            val binding = GameItemBinding.bind(holder.itemView)
            binding.draftView.setDraftData(draftItem.budList)
            binding.gameTvName.setText(R.string.workspace)
            binding.root.setOnClickListener(NavClickListener(2))

            // The draft card impression is sent at most once per adapter instance, guarded by
            // impressionSent.
            if (!impressionSent) {
                val event = TrackEvent.EventFactory.impressionEvent("me")
                event.setSubPageName("world")
                event.setPageElement("draft_card")
                event.track()
                impressionSent = true
            }
        } else {
            // 草稿状态
            tvStatus.visibility = if (showDraftStatus) View.VISIBLE else View.GONE
            tvStatus.text = item.getStatusText(context)
            tvStatus.setTextColor(item.getStatusColor(context))

            cardContainer.visibility = View.VISIBLE
            moreClick.visibility = View.VISIBLE
            draftView.visibility = View.GONE

            // When the card belongs to the logged-in user but has no nickname, the user's own
            // nickname is written into the item itself, so the change persists beyond this bind.
            if (item.profile?.nickname.isNullOrEmpty() && item.profile?.uid.equals(LoginModel.userInfo.uid)) {
                item.profile?.nickname = LoginModel.userInfo.nickname
            }
            // The more button ends up gone whenever ownerOnly is false, overriding the VISIBLE set
            // above; with ownerOnly true it stays only if the profile uid equals the logged-in
            // uid.
            holder.setText(R.id.game_tv_name, item.name)
                .setText(R.id.game_tv_like_count, item.like_num.formatCount())
                .setGone(R.id.more, if (ownerOnly) item.profile?.uid.equals(LoginModel.userInfo.uid) == false else true)

            if (item.borders.isNullOrEmpty()) {
                borderImage.visibility = View.GONE
            } else {
                borderImage.visibility = View.VISIBLE
                // Only the first border is shown. An empty list hides the view.
                Glide.with(context).load(item.borders[0].pic_link)
                    .into(holder.getView<ImageView>(R.id.iv_border))
            }

            // The coworker badge appears only for cards the user does not own, on the draft page.
            holder.setVisible(R.id.coworker_badge, !isOwner(item) && fromPage == "draft")

            // A pinned card (pin_time above zero) gets the pin icon; otherwise the slot shows the
            // item's category icon.
            if (item.pin_time > 0) {
                holder.setVisible(R.id.top_left_badge, true)
                    .setImageResource(R.id.top_left_badge, R.drawable.ic_work_pin)
            } else {
                val categoryIcon = item.getCategoryIcon()
                val view = holder.getView<ImageView>(R.id.top_left_badge)
                view.setImageResource(categoryIcon)
            }

            // The competition badge shows the first badge image, hidden when there are no badges
            // or for a non-owned card on the draft page.
            if (item.badges.isNullOrEmpty() || (!isOwner(item) && fromPage == "draft")) {
                holder.setGone(R.id.game_competition_badge, true)
            } else {
                holder.setGone(R.id.game_competition_badge, false)
                Glide.with(context).asBitmap().load(item.badges[0].pic_link)
                    .into(holder.getView<ImageView>(R.id.game_competition_badge))
            }

            val tvViewCount = holder.getView<TextView>(R.id.view_count)
            // This condition reduces to "not owned and not on the draft page": such cards show
            // their play count, while the rest show their view count; a count of zero hides the
            // text.
            if (!isOwner(item) && (isOwner(item) || fromPage != "draft")) {
                if (item.act_num > 0) {
                    tvViewCount.text = tvViewCount.context.getString(
                        R.string._played,
                        item.act_num.formatCount()
                    )
                }
                tvViewCount.visibility = if (item.act_num > 0) View.VISIBLE else View.GONE
            } else {
                if (item.viewed_count > 0) {
                    tvViewCount.text = tvViewCount.context.getString(
                        R.string.num_viewed,
                        item.viewed_count.formatCount()
                    )
                }
                tvViewCount.visibility = if (item.viewed_count > 0) View.VISIBLE else View.GONE
            }

            // The cover overlay follows the counter, so it is hidden exactly when the count text
            // is gone.
            binding.gameIvCover.visibility =
                if (holder.getView<View>(R.id.view_count).visibility == View.GONE) View.GONE else View.VISIBLE

            binding.gameRecreateBadge.visibility =
                if (item.shouldShowRecreate(false, false)) View.VISIBLE else View.GONE

            (holder.getView<ImageView>(R.id.game_iv_bg)).loadBudImage(item, ImageView.ScaleType.FIT_XY, false, 12, )

            holder.itemView.setOnClickListener(ClickListener(11, this, item))
            holder.getView<View>(R.id.more).setOnClickListener(ClickDispatcher(11, this, item))

            // Ids are added to trackedEntityIds here, so a card is reported once and not again on
            // rebind.
            if (!trackedEntityIds.contains(item.id)) {
                trackedEntityIds.add(item.id)
                // showDraftStatus picks the event type: a page-scoped "impr" event with sub page
                // name, or a draft_world impression without one.
                if (!showDraftStatus) {
                    TrackEvent("impr").apply {
                        setPageName(fromPage)
                        setPageElement("world_card")
                        putString("campaign", "world")
                        putString("sub_page_name", subPageName)
                        putString("area", LoginModel.userInfo.region)
                        putString("world_id", item.id)
                        // idx is the first position of an equal item in the adapter data, or -1 if
                        // it is not found.
                        putInt(this@WorldCardAdapter.data.indexOf(item), "idx")
                        track()
                    }
                } else {
                    TrackEvent.EventFactory.impressionEvent("draft_world").apply {
                        setPageElement("world_card")
                        putString("campaign","world")
                        putString("area", LoginModel.userInfo.region)
                        putString("world_id", item.id)
                        putInt(this@WorldCardAdapter.data.indexOf(item), "idx")
                        track()
                    }
                }

            }
        }
    }


    /**
     * Every cell is half the screen width, for example 1080 px gives 540 px cells, with height
     * wrapping content; the params are set before the base class setup runs.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        val context = viewHolder.itemView.context
        val spanCount = 2
        val cellSize = getScreenWidth(context) / spanCount
        viewHolder.itemView.layoutParams = RecyclerView.LayoutParams(cellSize, ViewGroup.LayoutParams.WRAP_CONTENT)
        super.onItemViewHolderCreated(viewHolder, viewType)
    }

    /**
     * Set once the draft card impression has fired and never reset, so recreating the adapter is
     * what allows it to fire again.
     */
    var impressionSent = false
}
