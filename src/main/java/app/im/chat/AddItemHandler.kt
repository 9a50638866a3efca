/*
 * Invoked as a three-argument callback, it appends a single AddItem to the fragment's friends
 * adapter and ignores all three arguments.
 */
package app.im.chat

import com.cyrerio.uni.business.chat.AddItem

internal class AddItemHandler(
    private val fragment: ChatListFragment
) : (Throwable?, Int?, String?) -> Unit {
    override fun invoke(error: Throwable?, code: Int?, message: String?) {
        fragment.friendsAdapter.addData(mutableListOf(AddItem()))
    }
}
