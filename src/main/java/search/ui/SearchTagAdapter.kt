/*
 * Shows a fixed list of SortOrder tags, highlights the one equal to selectedType and passes any
 * tapped tag to onTypeSelected. The adapter never changes selectedType itself. The caller must set
 * it and rebind the rows (for example with notifyDataSetChanged) for the highlight to move.
 */
package search.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrerio.uni.R
import com.cyrerio.uni.R.id as ViewIds
import search.SortOrder
import app.ui6.ColorResolver

class SearchTagAdapter(
    private val dataList: List<SortOrder>,
    val onTypeSelected: (SortOrder) -> Unit
) : RecyclerView.Adapter<SearchTagAdapter.TagViewHolder>() {

    /**
     * Compared by equality on each bind; a value that is not in dataList leaves every tag
     * unhighlighted.
     */
    var selectedType: SortOrder = SortOrder.DEFAULT

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val item = dataList[position]
        holder.tvText.text = item.label
        if (item == selectedType) {
            holder.itemView.setBackgroundResource(R.drawable.bg_search_tag_selector)
            holder.tvText.setTextColor(ColorResolver.resolveColor(R.color.text_color_1))
        } else {
            // Unselected tags get a fully transparent background and the other text color, so no
            // selector drawable from a recycled view remains.
            holder.itemView.setBackgroundColor(Color.parseColor("#00000000"))
            holder.tvText.setTextColor(ColorResolver.resolveColor(R.color.text_color_3))
        }

        holder.itemView.setOnClickListener {
            onTypeSelected(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_view_work_search_selector, parent, false)
        return TagViewHolder(view)
    }

    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvText: TextView = itemView.findViewById(ViewIds.item_view_work_search_selector_tv)
    }
}
