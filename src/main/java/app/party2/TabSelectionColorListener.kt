/*
 * Recolours room-list tabs as the selection changes. The newly selected tab gets the main colour
 * and the bg_my_party_room_tab background. The tab losing selection gets the secondary text colour
 * and a transparent background.
 */
package app.party2

import com.google.android.material.tabs.TabLayout
import com.cyrerio.uni.R
import com.cyrerio.uni.databinding.PartyRoomListTopTabItemBinding
import app.ui6.ColorResolver.resolve

class TabSelectionColorListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // The cast requires the tag set by RoomTabConfigurator.
        val roomNameTextBinding = tab.tag as PartyRoomListTopTabItemBinding
        val roomNameTextView = roomNameTextBinding.textView
        // 修改选中后的颜色
        roomNameTextView.setTextColor(resolve(R.color.uni_main_1))
        roomNameTextView.setBackgroundResource(R.drawable.bg_my_party_room_tab)
    }

    /**
     * Reselecting keeps the selected style, so nothing is changed.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val roomNameTextBinding = tab.tag as PartyRoomListTopTabItemBinding
        val roomNameTextView = roomNameTextBinding.textView
        roomNameTextView.setTextColor(resolve(R.color.text_color_3))
        roomNameTextView.setBackgroundColor(resolve(R.color.tt_transparent))
    }

}
