/*
 * Runs when removal of a collaborator row is confirmed. It reports the user to the adapter's
 * listHolder, drops the row, adds an add placeholder if needed, logs a click event and refreshes
 * the list.
 */
package app.bud.menu

import android.view.View
import app.bud.menu.BudCoworkerInviteDialog.CoworkerAdapter
import analytics.TrackEvent
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.business.login.entity.UserInfo

class CollaboratorRemoveListener(
    private val adapter: CoworkerAdapter,
    private val user: UserInfo,
    private val viewHolder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A second tap while the row is being removed finds no position (-1) and does nothing.
        val position = viewHolder.adapterPosition
        if (position < 0) return
        adapter.listHolder?.onSelect(user)

        adapter.removeAt(position)

        // Keeps an add entry once fewer than three rows remain; removing one of three rows leaves
        // two, so an is_add item is appended.
        if (adapter.data.size < 3) adapter.data.add(UserInfo().apply { this.is_add = true })

        // 事件跟踪
        val page = TrackEvent("click")
        page.setPageName("edit_with_friend")
        page.setPageElement("remove_edit")
        page.track()
        // The full refresh also covers the placeholder, which was added to data directly.
        adapter.notifyDataSetChanged()
    }
}
