/*
 * Shows the works picked for sign-up as tiles, plus a placeholder tile that asks for more. Each
 * entity's is_add_more flag picks the layout. The placeholder hides the image and the remove icon
 * and reacts to a row tap. A real work shows its image and reacts only to its remove icon. Taps
 * are passed on to removeListener or addMoreListener, which the host sets.
 */
package competition

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import adapter.multiitem.BaseListAdapter
import app.ui4.loadBudImage
class WorkSignUpAdapter : BaseListAdapter(R.layout.item_view_work_sign_up, null) {

    interface OnItemRemoveListener {
        fun onRemove(item: BudEntity)
    }

    /** The works shown, the add tile included; setting it replaces the list and redraws it. */
    @Suppress("UNCHECKED_CAST")
    var items: MutableList<BudEntity>
        get() = data as MutableList<BudEntity>
        set(value) = setList(value)

    /**
     * Both listeners are optional; while they are null, taps on the tiles do nothing.
     */
    var removeListener: OnItemRemoveListener? = null
    var addMoreListener: OnAddMoreListener? = null
    override fun convert(holder: BaseViewHolder, item: Any) {
        val budEntity = item as BudEntity
        if (budEntity.is_add_more) {
            // On a placeholder, the remove icon keeps any listener from an earlier bind, but while
            // it is hidden it cannot be tapped.
            holder.getView<View>(R.id.iv_remove).visibility = View.GONE
            holder.getView<View>(R.id.iv_add_more).visibility = View.VISIBLE
            holder.getView<View>(R.id.game_iv_bg).visibility = View.GONE
            holder.itemView.setOnClickListener {
                addMoreListener?.onAddMore()
            }
        } else {
            holder.getView<View>(R.id.iv_remove).visibility = View.VISIBLE
            holder.getView<View>(R.id.iv_add_more).visibility = View.GONE
            holder.getView<View>(R.id.game_iv_bg).visibility = View.VISIBLE
            val bgView = holder.getView<ImageView>(R.id.game_iv_bg)
            bgView.loadBudImage(budEntity,ImageView.ScaleType.CENTER_CROP,true,8)
            // Only the remove icon gets a listener here; a row-level listener set while this
            // holder was a placeholder is cleared.
            holder.itemView.setOnClickListener(null)
            holder.getView<View>(R.id.iv_remove).setOnClickListener {
                removeListener?.onRemove(budEntity)
            }
        }
    }

    interface OnAddMoreListener {
        fun onAddMore()
    }
}
