/*
 * Handles a profile page result: stops the refresh, fills the online friends adapter with the
 * returned profiles and tells the list whether more may load.
 */
package app.profile

import com.cyrerio.uni.business.home.entity.ProfilePageList

class ProfileListLambda(private val owner: FriendListFragment, private val refresh:Boolean) :
    Function1<ProfilePageList?, Unit> {
    override fun invoke(it: ProfilePageList?) {
        owner.binding.list.binding.refreshLayout.finishRefresh()
        // A null page or list returns here, leaving the adapter and loading state untouched.
        val lists = it?.profile_list ?: return
        if (lists.isNotEmpty()) {
            owner.onlineFriendsAdapter.setList(lists)
        } else {
            owner.onlineFriendsAdapter.setList(arrayListOf())

        }
        // 满20条时认为还有更多数据
        owner.binding.list.finishLoading(refresh, lists.size >= 20, lists.isNullOrEmpty())
    }
}
