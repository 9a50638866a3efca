/*
 * Applies a friend-list load result to the home header: on success it shows or hides the friends
 * row and fills the adapter, and on error it puts a single AddItem in the adapter.
 */
package app.explore

import android.view.View
import app.network.support.Result
import app.network.support.handleError
import app.network.support.onSuccess
import com.cyrerio.uni.business.chat.AddItem
import com.cyrerio.uni.business.home.HomeFragment as WorldFragment
import com.cyrerio.uni.business.home.entity.ProfilePageList

class HomeBindingInitializer(private val fragment: WorldFragment) : (Result<ProfilePageList?>) -> Unit {
    override fun invoke(result: Result<ProfilePageList?>) {
        result.onSuccess { res ->
            val list = res?.profile_list ?: arrayListOf()
            fragment.headerBinding.friendsList.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            if (list.isEmpty()) {
                fragment.headerBinding.friendsList.visibility = View.GONE
                fragment.headerBinding.friendsLl.visibility = View.GONE
            } else {
                fragment.headerBinding.friendsList.visibility = View.VISIBLE
                fragment.headerBinding.friendsLl.visibility = View.VISIBLE
                // The adapter is filled only when the list is non-empty, so an empty result leaves
                // its old contents.
                fragment.topFriendsAdapter.setList(list)
            }
        }
        // On error the row visibility is left as it was and only the adapter content changes.
        result.handleError { _, _, _ ->
            fragment.topFriendsAdapter.setList(arrayListOf(AddItem()))
        }
    }
}
