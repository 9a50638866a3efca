/*
 * Binds BudEntity items into the common game card. Each card shows the name, author, like, play
 * and online counts, badges and cover, and its like area, review control and whole body get click
 * listeners. setNewData drops incoming items whose id is already in the current list before
 * passing the rest to the base adapter. Impressions go to exposureListener when it is set;
 * otherwise each bud id is tracked once per adapter through impressedIds, with the page name taken
 * from fromPage. Every created holder is sized to half the screen width minus a 20dp gap.
 */
package app.bud

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.applovin.impl.BudClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import adapter.multiitem.BaseListAdapter
import com.cyrerio.uni.analytics.createEvent
import com.cyrerio.uni.analytics.putExtra
import com.cyrerio.uni.analytics.putCampaignInfo
import app.bud.util.formatCount
import app.bud.util.getCategoryIcon
import app.bud.util.hasAuthority
import app.bud.util.shouldShowRecreate
import app.ui4.loadBudImage
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import ui.callback.ItemActionListener
import app.ui6.ColorResolver

class BudAdapter(private val fromPage: String, private var subPageName: String) : BaseListAdapter(R.layout.item_view_game_common, null) {

    init {
        LoginModel.userInfo.uid
    }

    /**
     * Callback type for choosing a bud; selectListener holds the current one.
     */
    fun interface OnBrilaRixListener {
        fun onBudChosen(bud: BudEntity)
    }

    var selectListener: OnBrilaRixListener? = null

    fun interface OnBudClickListener {
        fun onBudClicked(bud: BudEntity)
    }

    /**
     * ReviewClickListener invokes this when a card's review control is tapped.
     */
    var clickListener: OnBudClickListener? = null
    /**
     * When set, this receives each bind's adapter position and bud in place of the built-in
     * impression tracking.
     */
    var exposureListener: ItemActionListener<BudEntity>? = null

    /**
     * Ids already reported as impressions. They are kept for the adapter's lifetime, so rebinding
     * the same bud does not track it again.
     */
    private val impressedIds = mutableSetOf<String>()

    /**
     * Example: current data [A, B] and incoming [B, C] means only [C] reaches the base adapter.
     */
    override fun setNewData(newData: MutableList<Any>?) {
        @Suppress("UNCHECKED_CAST")
        val data = (newData ?: ArrayList()) as MutableList<BudEntity>
        if(data.isNotEmpty()) {
            val browserHistories = ArrayList<BudEntity>()
            data.forEach {
                // This compares each incoming item against every current item by id, and break
                // stops at the first match.
                for (bud in this.data) {
                    if(TextUtils.equals((bud as BudEntity).id, it.id)) {
                        browserHistories.add(it)
                        break
                    }
                }
            }
            if(browserHistories.isNotEmpty()) {
                // Removal happens only when the incoming list is an ArrayList; any other
                // MutableList is passed on as it is.
                if(data is ArrayList) {
                    browserHistories.forEach { h ->
                        data.remove(h)
                    }
                }
            }
        }
        super.setNewData(data as MutableList<Any>)
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        val bud = item as BudEntity
        val profile = bud.profile
        // If the author's nickname is empty and the author is the signed-in user, the user's own
        // nickname is written into the profile object so the card shows a name.
        if(profile?.nickname.isNullOrEmpty() && profile?.uid.equals(LoginModel.userInfo.uid)) {
            profile?.nickname = LoginModel.userInfo.nickname
        }
        helper
            .setText(R.id.game_tv_name, bud.name)
            .setText(R.id.game_tv_author, profile?.nickname)
            .setText(R.id.game_tv_like_count, bud.like_num.toString())

        helper.getView<ImageView>(R.id.game_iv_like).setImageResource(
            if (bud.liked) R.drawable.ic_bud_liked else R.drawable.ic_bud_unliked
        )

        val ivBadge = helper.getView<ImageView>(R.id.top_left_badge)
        ivBadge.setImageResource(bud.getCategoryIcon())

        // Liked buds show their count in the main accent color; all others use the resolved text
        // color 3.
        helper.getView<TextView>(R.id.game_tv_like_count).setTextColor(
            if (bud.liked) context.getColor(R.color.uni_main_1) else ColorResolver.resolveColor(R.color.text_color_3)
        )

        helper.getView<ConstraintLayout>(R.id.like_container).setOnClickListener(NavClickListener(0))
        helper.getView<ImageView>(R.id.game_iv_bg).loadBudImage(
            bud,
            ImageView.ScaleType.CENTER_CROP,
            true,
            8
        )

        // The recreate badge is hidden unless shouldShowRecreate(false, false) returns true.
        helper.setGone(R.id.game_recreate_badge, !bud.shouldShowRecreate(false, false))

        helper.setText(R.id.game_tv_played, bud.act_num.formatCount())

        // A positive online count shows both the online container and the cover overlay with
        // "playing" text; zero or less hides both. Both branches set visibility because holders
        // are reused.
        if (bud.online_num > 0) {
            helper.setGone(R.id.online_num_container, false)
            helper.setGone(R.id.game_iv_cover, false)
            helper.setText(
                R.id.tv_online_num,
                context.getString(R.string._playing, bud.online_num.formatCount())
            )
        } else {
            helper.setGone(R.id.online_num_container, true)
            helper.setGone(R.id.game_iv_cover, true)
        }

        val reviewView = helper.getView<View>(R.id.review_tv)
        // The review control is visible only when the user has authority 4, and it is shown as
        // selected when reviewed equals 1.
        if (LoginModel.userInfo.hasAuthority(4)) {
            reviewView.visibility = View.VISIBLE
            reviewView.isSelected = bud.reviewed == 1
            reviewView.setOnClickListener(ReviewClickListener(reviewView, this, bud))
        } else {
            reviewView.visibility = View.GONE
        }

        helper.itemView.setOnClickListener(BudClickListener(bud, this, helper, 4))

        // exposureListener takes over impression reporting entirely: no event is tracked here and
        // impressedIds is not updated.
        if(exposureListener != null) {
            exposureListener?.onItemAction(helper.adapterPosition, bud)
        } else {
            helper.adapterPosition
            // Each bud is reported as an impression only once
            if(!impressedIds.contains(bud.id)) {
                // The branches differ only in naming. "world" sends the fixed sub page "for you",
                // "visit_and_like" sends subPageName, and any other page uses fromPage as the
                // event page together with subPageName.
                if (fromPage == "world") {
                    "impr"
                        .createEvent("world") {
                            putExtra("sub_page_name", "for you")
                            putCampaignInfo("campaign", "world", bud, "world_id")
                            // idx is the bud's position in the adapter data found by indexOf, or
                            // -1 if the bud is absent.
                            putExtra("idx", data.indexOf(bud))
                            putExtra("area", LoginModel.userInfo.region)
                            putExtra("page_element", "world_card")
                        }.track()
                } else if(fromPage == "visit_and_like") {
                    "impr"
                        .createEvent("visit_and_like") {
                            putExtra("sub_page_name", subPageName)
                            putCampaignInfo("campaign", "world", bud, "world_id")
                            putExtra("idx", data.indexOf(bud))
                            putExtra("area", LoginModel.userInfo.region)
                            putExtra("page_element", "world_card")
                        }.track()
                } else {
                    "impr"
                        .createEvent(fromPage) {
                            putExtra("sub_page_name", subPageName)
                            putCampaignInfo("campaign", "world", bud, "world_id")
                            putExtra("idx", data.indexOf(bud))
                            putExtra("area", LoginModel.userInfo.region)
                            putExtra("page_element", "world_card")
                        }.track()
                }
                impressedIds.add(bud.id)
            }
        }
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        val displayWidth = ColorResolver.screenWidth(viewHolder.itemView.context)
        // 20dp is converted to pixels with rounding. At density 3.0 this is 60.5, truncated to 60,
        // so on a 1080 px screen each card is (1080 − 60) / 2 = 510 px wide.
        val space = (20 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        val itemWidth = (displayWidth - space) / 2
        viewHolder.itemView.layoutParams =
            RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
