package selection

import android.view.View
import com.cyrerio.uni.business.timeline.view.PopItemAdapter

/** A tap on one row of the selection menu ([PopItemAdapter]): hands the row's position to the menu. */
class PopItemClickHandler(private val adapter: PopItemAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.clickListener?.onItemClick(position)
    }
}
