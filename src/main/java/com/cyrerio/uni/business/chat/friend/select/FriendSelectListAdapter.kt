/*
 * Shows a selectable list of users mixed with section title rows. Rows of type 0 carry a UserInfo
 * and show its avatar, name, gender and check mark. Rows of type 1 show only a title.
 * UserInfoWrapper holds either kind of row, and its companion builds both. mode decides whether
 * check marks are visible. A tap on a user row is handed to FriendItemClickListener, together with
 * the adapter, the wrapper, the user and the holder.
 */
package com.cyrerio.uni.business.chat.friend.select

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider
import adapter.multiitem.MultiItemAdapter
import app.events.FriendItemClickListener
import app.events.FriendSelectCallback
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.R
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.components.GenderView
import com.cyrerio.uni.business.login.entity.UserInfo

class FriendSelectListAdapter(val callback: FriendSelectCallback) :
    MultiItemAdapter<FriendSelectListAdapter.UserInfoWrapper, BaseViewHolder>(ArrayList()) {

    /**
     * NORMAL hides the check icon on every user row; SELECT, the default, shows it.
     */
    var mode = SelectMode.SELECT

    /**
     * These type ids must match UserInfoWrapper.itemType, which is 0 by default for users and 1
     * from createTitle.
     */
    init {
        addItemType(0, R.layout.view_friend_select)
        addItemType(1, R.layout.item_group_member_node)
    }

    override fun convert(holder: BaseViewHolder, item: UserInfoWrapper) {
        when (item.itemType) {
            0 -> {
                // A type-0 row with a null userInfo is left unbound.
                item.userInfo?.let {
                    val avatarView: UniAvatarView2 = holder.getView(R.id.user_avatar)
                    avatarView.bindUser(it, true)
                    holder.setText(R.id.user_name, it.nickname)

                    val sexView: GenderView = holder.getView(R.id.iv_gender)
                    sexView.setGender(it)
                    val checkView: ImageView = holder.getView(R.id.iv_check)
                    checkView.visibility = if (mode == SelectMode.NORMAL) View.GONE else View.VISIBLE
                    // A force-selected user gets the disabled-selected icon and its isSelected is
                    // not updated; every other user's check state follows is_selected.
                    if (it.force_selected) {
                        checkView.setImageResource(R.drawable.ic_account_disable_selected)
                    } else {
                        checkView.setImageResource(R.drawable.ic_withdraw_account_selected)
                        checkView.isSelected = it.is_selected
                    }
                    holder.itemView.setOnClickListener(FriendItemClickListener(this, item, it, holder))
                }
            }

            1 -> {
                holder.setText(R.id.tv_node_name, item.nodeName)
            }
        }
    }

    /**
     * userInfo is null for title rows, and nodeName is empty for user rows.
     */
    data class UserInfoWrapper(val userInfo: UserInfo?, val nodeName: String, override val itemType: Int = 0) : ItemTypeProvider, BaseBean {

        companion object {
            /**
             * Wraps each user as a type-0 row with an empty nodeName, in the same order; an empty
             * input gives an empty list.
             */
            fun toWrapperList(list: List<UserInfo>): ArrayList<UserInfoWrapper> {
                val result = arrayListOf<UserInfoWrapper>()
                list.forEach {
                    val wrapper = UserInfoWrapper(it, "")
                    result.add(wrapper)
                }
                return result
            }

            /**
             * Builds a type-1 row with no user, showing name as the section title.
             */
            fun createTitle(name: String): UserInfoWrapper {
                return UserInfoWrapper(null, name, 1)
            }
        }
    }

    /**
     * NORMAL hides check marks and SELECT shows them.
     */
    enum class SelectMode {
        NORMAL,
        SELECT
    }
}
