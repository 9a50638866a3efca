/*
 * Binds the buds of one world into feature picture cards, showing the real image or a placeholder
 * chosen by access and publish state. The first bind of each bud id sends one impression event,
 * and trackedIds remembers sent ids for the adapter's lifetime; row taps go to ItemClickListener.
 */
package app.bud

import adapter.multiitem.BaseListAdapter
import android.widget.ImageView
import app.bud.util.canAccess
import app.home.ItemClickListener
import app.ui4.loadBudImage
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import analytics.TrackEvent

class WorldFeatureAdapter(val worldId: String) : BaseListAdapter(R.layout.item_view_feature_pic) {

    /**
     * Page name attached to every impression event.
     */
    val formPage = "world_detail"

    val trackedIds = mutableSetOf<String>()

    override fun convert(holder: BaseViewHolder, item: Any) {
        val bud = item as BudEntity
        if(bud.canAccess())
            holder.getView<ImageView>(R.id.feature_iv_bg).loadBudImage(bud, ImageView.ScaleType.CENTER_CROP, true, 8)
        else {
            // An inaccessible bud that is private with ver 1 gets the not-published cover; any
            // other inaccessible bud gets the deleted cover.
            if(bud._private == 1 && bud.ver == 1)
                holder.getView<ImageView>(R.id.feature_iv_bg).setImageResource(R.drawable.pic_work_cover_not_published)
            else
                holder.getView<ImageView>(R.id.feature_iv_bg).setImageResource(R.drawable.pic_work_cover_delete)
        }

        bud.id.let { budId ->
            //埋点
            if(budId !in trackedIds) {
                TrackEvent("impr").apply {
                    setPageName(formPage)
                    setPageElement("model_card")
                    putString("campaign", "model")
                    putString("area", LoginModel.userInfo.region)
                    putString("model_id", budId)
                    // idx comes from searching the data for the first entry with this id, not from
                    // the holder's position; first throws if no entry matches.
                    val bud = data.first { (it as BudEntity).id == budId }
                    putInt(data.indexOf(bud), "idx")
                }.track()
                // Because the id is recorded after sending, a later bind of the same id sends
                // nothing.
                trackedIds.add(budId)
            }
        }


        holder.itemView.setOnClickListener(ItemClickListener(2, this, bud))

    }

    override fun onViewRecycled(viewHolder: BaseViewHolder) {
    }
}
