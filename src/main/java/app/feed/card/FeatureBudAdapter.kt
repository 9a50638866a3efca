/*
 * Binds buds into two-per-row feature cards. setNewData drops incoming buds whose id is already in
 * the adapter's list, and convert fills each card and reports its impression through the base
 * class. Per-card listeners route taps to the three callbacks. The add state, review label and
 * badges depend on the signed-in user from LoginModel, which is read on every bind. Item width is
 * fixed once per created view holder in adjustLayoutParams, which the base adapter calls from
 * onItemViewHolderCreated.
 */
package app.feed.card

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureTabs as FeatureType
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import app.bud.util.formatCount
import app.bud.util.hasAuthority
import app.bud.util.shouldShowRecreate
import app.topic.ui.ModelAddClickListener
import ui.callbacks.BudPositionListener as ModelItemClickListener
import app.topic.ui.TopicQueryParams
import app.ui4.loadBudImage
import app.ui6.ColorResolver
import ui.callbacks.BudActionListener
import ui.callbacks.ObjectListener

class FeatureBudAdapter(
    val gaParam: TopicQueryParams,
    val coverClickCallback: ModelAddClickListener?,
    val itemClickCallback: ModelItemClickListener?
) : BaseBudCardAdapter(R.layout.item_view_feature_common) {

    val bindCallback: ObjectListener<BudEntity>? = null
    var clickCallback: BudActionListener? = null
    val hideTopLeftBadge: Boolean = true

    /**
     * Filters against the list currently held in data, which is the one about to be replaced. For
     * example, data ids [a, b] and newData ids [b, c] leave [c] to be set. Null or empty input
     * skips the filter and goes straight to the base class.
     */
    override fun setNewData(newData: MutableList<BudEntity>?) {
        if (!newData.isNullOrEmpty()) {
            var existedData: ArrayList<BudEntity>? = null
            for (bud in newData) {
                var isExist = false
                for (budX in data) {
                    if (TextUtils.equals(budX.id, bud.id)) {
                        isExist = true
                        break
                    }
                }
                if (isExist) {
                    if (existedData == null) {
                        existedData = ArrayList()
                    }
                    existedData.add(bud)
                }
            }

            if (existedData?.isNotEmpty() == true) {
                // Removal works only when newData is an ArrayList; other MutableList types pass
                // through unfiltered. remove drops the first element equal to bud.
                for (bud in existedData) {
                    (newData as? ArrayList<BudEntity>)?.remove(bud)
                }
            }
        }
        super.setNewData(newData)
    }


    override fun convert(holder: BaseViewHolder, item: BudEntity) {
        val bud = item
        logImpression(holder,bud)
        holder.setText(R.id.feature_tv_name, bud.name)
            .setText(R.id.feature_tv_author, bud.profile?.nickname)
            .setText(R.id.feature_tv_buy_count, bud.act_num.formatCount())

        val buyIcon = holder.getView<ImageView>(R.id.feature_iv_buy)
        // A bud counts as added if the user added it or if it belongs to the signed-in user; the
        // same test picks the count colour below.
        val resId = if (bud.added || LoginModel.isCurrentUser(
                bud.profile?.uid ?: ""
            )
        ) {
            R.drawable.ic_bud_added
        } else {
            R.drawable.ic_bud_add
        }
        buyIcon.setImageResource(resId)

        val flameCount = holder.getView<TextView>(R.id.feature_tv_buy_count)
        val usedColor = if (bud.added || LoginModel.isCurrentUser(
                bud.profile?.uid ?: ""
            )
        ) {
            context.getColor(R.color.uni_main_1)
        } else {
            ColorResolver.resolveColor(R.color.text_color_3)
        }
        flameCount.setTextColor(usedColor)

        val buyContainer = holder.getView<View>(R.id.buy_container)
        buyContainer.setOnClickListener(BudBuyClickListener(buyContainer, holder, bud, this))
        holder.setGone(R.id.game_recreate_badge, !bud.shouldShowRecreate(false, false))
        // hideTopLeftBadge is always true, so the badge starts hidden. It becomes visible again
        // only when show_sub_type is set and a matching sub-type is found.
        holder.setVisible(R.id.top_left_badge, !hideTopLeftBadge)
        val categoryType = FeatureType.fromCategory(bud.category, true)
        holder.setImageResource(R.id.top_left_badge, categoryType.badgeRes)
        if (bud.show_sub_type) {
            val subType = FeatureType.findBySubType(bud.sub_type, bud.category)
            if (subType != null) {
                holder.setVisible(R.id.top_left_badge, true)
                holder.setImageResource(R.id.top_left_badge, subType.badgeRes)
            }
        }

        val featureImage = holder.getView<ImageView>(R.id.feature_iv_bg)
        featureImage.loadBudImage(bud, ImageView.ScaleType.CENTER_CROP, true, 8)

        val reviewButton = holder.getView<TextView>(R.id.review_tv)
        if (LoginModel.userInfo.hasAuthority(4)) {
            reviewButton.visibility = View.VISIBLE
            reviewButton.isSelected = bud.reviewed == 1
            reviewButton.setOnClickListener(BudReviewClickListener(reviewButton, this, bud))
        } else {
            reviewButton.visibility = View.GONE
        }

        val itemView = holder.itemView
        // New listeners are built on every bind, so each captures the bud now shown in this
        // recycled holder.
        itemView.setOnClickListener(BudItemClickListener(itemView, holder, bud, this))

        bindCallback?.onObjectAction(holder.adapterPosition, bud)
    }

    override fun adjustLayoutParams(viewHolder: BaseViewHolder) {
        val view = viewHolder.itemView
        val context = view.context
        // 12 dp is converted with the system density and rounded. For example, density 3 gives 36
        // px, and a 1080 px screen yields (1080 - 36) / 2 = 522 px per card.
        val padding = 12 * Resources.getSystem().displayMetrics.density
        val maxWidth = (ColorResolver.screenWidth(context) - (padding + 0.5f).toInt()) / 2

        viewHolder.itemView.layoutParams =
            RecyclerView.LayoutParams(
                maxWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
    }

    /**
     * Evaluated anew for each impression and click event, so the event parameters follow gaParam's
     * current output.
     */
    override fun getTagSummaryParams(): Map<String, String> = gaParam.invoke()
}
