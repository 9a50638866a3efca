/*
 * Binds each Badge into a grid cell that shows its picture and name, and sizes every cell when it
 * is created. convert casts the untyped item to Badge, so any other item type throws
 * ClassCastException. A click on the cell goes to ClickActionHandler with action code 8, the
 * adapter and the badge.
 */
package app.world

import adapter.multiitem.BaseListAdapter
import android.content.res.Resources
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.chat.ClickActionHandler
import app.ui4.loadImageWithTime
import app.ui6.ColorResolver
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.Badge
import com.cyrerio.uni.business.timeline.BadgeListActivity

class BadgeAdapter(val activity: BadgeListActivity) :
    BaseListAdapter(R.layout.item_view_badge, null) {
    override fun convert(helper: BaseViewHolder, entity: Any) {
        val it = entity as Badge
        (helper.getView(R.id.badge_iv) as ImageView).loadImageWithTime(it.pic, it.pic)
        helper.setText(R.id.badge_name, it.name)
        helper.itemView.setOnClickListener(ClickActionHandler(8, this, it))
    }

    override fun onItemViewHolderCreated(rootViewHolder: BaseViewHolder, viewType: Int) {
        val context = rootViewHolder.itemView.context
        val screenWidth = ColorResolver.screenWidth(context)
        // Converts 30dp to pixels and rounds the result, using the system display metrics. For
        // example, density 3.0 gives (90 + 0.5).toInt() = 90 px.
        val paddingEdge = (30 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        // Three cells share the width left after the edge allowance. For example, a 1080 px screen
        // with 90 px padding gives 990 / 3 = 330 px per cell, and integer division drops any
        // remainder.
        val width = (screenWidth - paddingEdge) / 3
        // The height follows the content while the width is fixed.
        rootViewHolder.itemView.layoutParams = RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT)
        super.onItemViewHolderCreated(rootViewHolder, viewType)
    }
}
