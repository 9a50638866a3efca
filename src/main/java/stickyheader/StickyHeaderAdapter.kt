package stickyheader

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose rows fall into sections: rows with the same header id share one header, drawn
 * by SectionDecoration above the first row of the section and kept at the top while it scrolls.
 */
interface StickyHeaderAdapter<VH : RecyclerView.ViewHolder> {

    fun getHeaderId(position: Int): Long

    fun onCreateHeaderViewHolder(parent: ViewGroup): VH

    fun onBindHeaderViewHolder(holder: VH?, position: Int)
}
