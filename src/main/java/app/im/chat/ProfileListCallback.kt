/*
 * Fills the friends adapter from a profile page. A null page or an empty list shows a single add
 * entry; otherwise every profile becomes a row, in order.
 */
package app.im.chat

import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider
import com.cyrerio.uni.business.chat.AddItem
import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.business.login.entity.UserInfo

class ProfileListCallback(private val owner: ChatListFragment): (ProfilePageList?) -> Unit {
    override operator fun invoke(res: ProfilePageList?) {
        val profiles = res?.profile_list ?: mutableListOf()
        if (profiles.isEmpty()) {
            owner.friendsAdapter.setList(mutableListOf<ItemTypeProvider>(AddItem()))
        } else {
            // Each UserInfo is upcast to the adapter's item type.
            owner.friendsAdapter.setList(profiles.map<UserInfo, ItemTypeProvider> { it }.toMutableList())
        }
    }
}
