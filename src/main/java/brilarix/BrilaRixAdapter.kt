/*
 * Binds bud entities into a waterfall list of selectable cards and passes taps on to a position
 * listener. setNewData drops entries with repeated ids before the base adapter takes the list.
 * convert then fills each recycled card with text, counts, selection mark, add state, badges,
 * cover ratio and image. Each bind attaches a fresh BudClickListener, which reads the adapter's
 * itemClickListener at tap time.
 */
package brilarix

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import adapter.multiitem.BaseListAdapter
import app.bud.util.formatCount
import app.bud.util.isStandardType
import app.bud.util.shouldShowRecreate
import app.ui4.loadBudImage
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureTabs as FeatureType
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import app.ui6.ColorResolver
import ui.callback.ItemActionListener
import ui.callbacks.BudPositionListener

/**
 * itemClickListener may be null; taps are then absorbed by BudClickListener without any callback.
 */
class BrilaRixAdapter(val itemClickListener: BudPositionListener?) :
    BaseListAdapter(R.layout.item_view_bud_select_water_fall, null
    ) {
    val selectionCallback: ItemActionListener<BudEntity>? = null


    /**
     * Incoming entities whose id already occurs earlier in the incoming list are dropped before the list is replaced.
     * Two null ids count as equal under TextUtils.equals.
     */
    override fun setNewData(data: MutableList<Any>?) {
        var repeat = mutableListOf<Any>()
        if (!data.isNullOrEmpty()) {
            data.forEachIndexed { index, it ->
                // Each incoming item is compared against every earlier incoming item. For example,
                // 20 new items means up to 190 comparisons.
                for (itemEntity in data.subList(0, index)) {
                    // Every incoming item must be a BudEntity; any other type makes this cast
                    // throw ClassCastException.
                    if(TextUtils.equals((itemEntity as BudEntity).id, (it as BudEntity).id)){
                        repeat.add(it)
                        break
                    }
                }
            }
            // Removal only happens when the list is an ArrayList; for other MutableList types the
            // duplicates stay in place.
            if(!repeat.isNullOrEmpty() && data is ArrayList<Any>){
                repeat.forEach {
                    data.remove(it)
                }
            }
        }
        super.setNewData(data)
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        item as BudEntity
        helper.setText(R.id.feature_tv_name, item.name)
        helper.setText(R.id.feature_tv_author, item.profile?.nickname)
            .setText(R.id.feature_tv_buy_count, item.act_num.formatCount())
            .setText(
                R.id.feature_tv_playing_count,
                context.getString(R.string._playing, item.online_num.formatCount())
            )

        helper.getView<View>(R.id.feature_tv_playing_count)
            .visibility = if (item.online_num!=0) View.VISIBLE else View.GONE

        helper.getView<View>(R.id.iv_select)
            .visibility = if (item.is_selected) View.VISIBLE else View.GONE
        if (item.isStandardType) {
            helper.getView<ImageView>(R.id.feature_iv_buy)
                .setImageResource(R.drawable.ic_detail_playing)
        } else {
            // The add icon and grey count color appear only when the bud is not added and its
            // owner uid is not the current user, with a missing profile checked as an empty uid.
            // Standard-type buds skip this and show the playing icon instead.
            helper.getView<ImageView>(R.id.feature_iv_buy)
                .setImageResource(if((!item.added&&!LoginModel.isCurrentUser(item.profile?.uid ?: "")) ) R.drawable.ic_bud_add else R.drawable.ic_bud_added)
            helper.getView<TextView>(R.id.feature_tv_buy_count)
                .setTextColor(
                    if((!item.added&&!LoginModel.isCurrentUser(item.profile?.uid ?: "")) ) ColorResolver.getColor(R.color.text_color_3) else context.getColor(
                        R.color.uni_main_1
                    )
                )
        }

        helper.setGone(R.id.game_recreate_badge, !item.shouldShowRecreate(false, false))
        helper.setVisible(R.id.top_left_badge, !item.isStandardType)

        helper.setImageResource(
            R.id.top_left_badge, FeatureType.fromCategory(
                item.category, true
            ).iconRes
        )
        // When show_sub_type is set and a sub-type match exists, the badge is forced visible and
        // its category icon replaced, even for standard types hidden just above.
        if (item.show_sub_type) {
            FeatureType.findBySubType(item.sub_type, item.category)?.let {
                helper.setVisible(R.id.top_left_badge, true)
                helper.setImageResource(
                    R.id.top_left_badge, it.badgeRes
                )
            }
        }

            val coverImg = helper.getView<ImageView>(R.id.feature_iv_bg)
            // The ratio is set in both branches because cards are recycled and would otherwise
            // keep the previous card's ratio; for example, a UI card gets a square cover and any
            // other category gets 166 wide by 108 high.
            if (item.category == FeatureType.CreateType.UI.id) {
                val constraintSet =
                    ConstraintSet()
                constraintSet.clone(helper.itemView as ConstraintLayout)
                constraintSet.setDimensionRatio(coverImg.id, "1:1")
                constraintSet.applyTo(helper.itemView as ConstraintLayout)
            } else {
                val constraintSet =
                    ConstraintSet()
                constraintSet.clone(helper.itemView as ConstraintLayout)
                constraintSet.setDimensionRatio(coverImg.id, "166:108")
                constraintSet.applyTo(helper.itemView as ConstraintLayout)
            }
            helper.getView<ImageView>(R.id.feature_iv_bg)
                .loadBudImage(item, ImageView.ScaleType.CENTER_CROP, true, 8)


        // A new listener is built on every bind; it keeps the holder and reads the position only
        // at tap time, so moves after binding are reflected.
        helper.itemView.setOnClickListener(BudClickListener(helper.itemView,this,item,helper))
        selectionCallback?.onItemAction(
            helper.adapterPosition,
            item
        )
    }
}
