/*
 * Lists works as selectable tiles, each showing its image, its name and a selected mark, and
 * reports which works are selected. The selected state lives on each BudEntity. convert copies
 * that state into the mark and attaches a fresh SelectClickListener on every bind, which writes
 * taps back to the entity.
 */
package competition

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import adapter.multiitem.BaseListAdapter
import app.ui4.loadBudImage

class WorkSelectAdapter :
    BaseListAdapter(R.layout.item_view_work_select, null) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        val budEntity = item as BudEntity
        val bgView = holder.getView<ImageView>(R.id.game_iv_bg)
        bgView.loadBudImage(budEntity,ImageView.ScaleType.CENTER_CROP,true,8)
        holder.setText(R.id.game_tv_name, budEntity.name)
        val reviewView = holder.getView<TextView>(R.id.review_tv)
        reviewView.isSelected = budEntity.is_selected
        holder.itemView.setOnClickListener(SelectClickListener(this,holder,reviewView,budEntity))

    }
    /**
     * Scans the whole list on every call, including the limit check on each tap. Every item must
     * be a BudEntity, or the cast throws.
     */
    fun getSelectedEntities(): ArrayList<BudEntity> {
        val arr = ArrayList<BudEntity>()
        for (item in data) {
            val budEntity = item as BudEntity
            if (budEntity.is_selected) {
                arr.add(budEntity)
            }
        }
        return arr
    }

}
