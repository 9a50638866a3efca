/*
 * Turns each MoreModel row into a card. convert picks what the card shows, loads its cover and
 * name, and sets a click listener chosen by which bean the item carries. The holder's trackClick
 * sends a click event built from the fragment's page type and the work the page was opened from.
 * The fragment is the shared state: its bud and pageType are read again on every call.
 */
package app.feature.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.TrackEvent
import app.feature.tracking.ModelDetailClickListener
import app.ui4.loadBudImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.ModelMoreFragment
import com.cyrerio.uni.business.feature.adapter.MoreModel
import com.cyrerio.uni.business.home.entity.BudEntity

/**
 * The cards of a [ModelMoreFragment]: a model (ModelDetailClickListener opens it) or the work's
 * origin or parent (RemixedModelClickListener opens it, naming [originModelId] as the work whose
 * page it was opened from).
 */
class MoreModelsAdapter(val fragment: ModelMoreFragment) :
    BaseQuickAdapter<MoreModel, MoreModelsAdapter.MoreModelViewHolder>(R.layout.item_more_model) {

    /**
     * Computed on each read; null when the fragment has no bud, and then the tracked
     * origin_model_id is null.
     */
    val originModelId: String? get() = fragment.bud?.id

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int) =
        MoreModelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_more_model, parent, false))

    override fun convert(holder: MoreModelViewHolder, item: MoreModel) {
        val root = holder.itemView as ConstraintLayout
        val model = item.modelBean
        // If an item has both, the origin bean is used, not the parent.
        val bean = item.originBean ?: item.parentBean
        // A model takes priority over either bean; an item with none of them returns here without
        // binding anything.
        val cover = when {
            model != null -> model.castToBudEntity()
            bean != null -> BudEntity(id = bean.id, category = bean.category, type = bean.type, pic = bean.pic, ver = bean.ver, _private = bean._private)
            else -> return
        }
        holder.getView<ImageView>(R.id.iv_cover).loadBudImage(cover, ImageView.ScaleType.CENTER_CROP)
        holder.getView<TextView>(R.id.tv_name).text = cover.name
        // bean!! cannot fail: when model is null, bean is non-null, or convert has already
        // returned.
        root.setOnClickListener(
            if (model != null) ModelDetailClickListener(root, model, holder, fragment)
            else RemixedModelClickListener(root, item, holder, holder.adapterPosition, bean!!, this)
        )
    }

    inner class MoreModelViewHolder(view: View) : BaseViewHolder(view) {
        /** Logs the tap on a card of this page at [position]. */
        fun trackClick(model: MoreModel, position: Int) {
            TrackEvent("click").apply {
                setPageName("model_detail")
                putString("campaign", "model")
                setSubPageName(fragment.pageType.name)
                setPageElement("model_cover_click")
                putInt(position, "idx")
                putString("model_id", model.getId())
                putString("origin_model_id", originModelId)
            }.track()
        }
    }
}
