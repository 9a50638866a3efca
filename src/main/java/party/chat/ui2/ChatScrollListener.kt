/*
 * Hides the chat hint text once a scroll comes to rest with the layout's recycler view at the
 * bottom; scrolls that stop elsewhere leave the hint as it is.
 */
package party.chat.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyrerio.uni.business.party.partyactivity.view.PartyChatLayout

class ChatScrollListener(private val layout: PartyChatLayout): RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so dragging and settling are ignored.
        if (newState == 0) {
            // 滚动停止且列表在底部时隐藏提示条
            if (layout.binding.recyclerView.isAtBottom()) {
                if (layout.binding.hintText.visibility == View.VISIBLE) {
                    layout.binding.hintText.visibility = View.GONE
                }
            }
        }
    }
}
