/*
 * Renders the group member grid with three layouts keyed by item type. One is a member tile
 * showing nickname and avatar that opens that user's detail page. The others are an add tile and a
 * remove tile, which only forward clicks to the supplied MemberActionListener and leave the action
 * itself to the listener.
 */
package com.cyrerio.uni.business.chat.group.manage

import adapter.multiitem.MultiItemAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.R
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.login.entity.UserInfo
import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider
import router.buildUri

class GroupMemberInfoAdapter(val listener: MemberActionListener) :
    MultiItemAdapter<GroupMemberInfoAdapter.GroupMember, BaseViewHolder>(null) {

    /**
     * The type ids registered here must match the itemType values set on GroupMember items.
     */
    init {
        this.addItemType(0, R.layout.item_group_member)
        this.addItemType(1, R.layout.item_group_member_add)
        this.addItemType(2, R.layout.item_group_member_remove)
    }

    interface MemberActionListener {
        fun onAddClick()

        fun onRemoveClick()
    }

    /**
     * Item types outside 0 to 2 bind nothing.
     */
    override fun convert(holder: BaseViewHolder, item: GroupMember) {
        when (item.itemType) {
            0 -> {
                val userInfo = item.userInfo
                holder.setText(R.id.tv_name, userInfo.nickname)
                val avatar = holder.getView<UniAvatarView2>(R.id.avatar)

                avatar.bindUser(userInfo, true)
                holder.itemView.setOnClickListener {
                    // Opens the tapped member's detail route with its uid as a query parameter.
                    buildUri("/user/detail?uid=${userInfo.uid}").start(it.context, null)
                }
            }

            1 -> {
                holder.itemView.setOnClickListener {
                    listener.onAddClick()
                }
            }

            2 -> {
                holder.itemView.setOnClickListener {
                    listener.onRemoveClick()
                }
            }
        }
    }

    // itemType: 0 = member, 1 = add button, 2 = remove button
    data class GroupMember(
        val userInfo: UserInfo, override val itemType: Int = 0
    ) : ItemTypeProvider, BaseBean
}
