/*
 * Error callback for loading group members: it appends an empty list to the adapter and ends
 * loading with the message, or an empty hint when it is null, always passing false for load-more.
 */
package com.cyrerio.uni.business.chat.friend.select

import app.ui.binding.SearchPageBinding

class GroupErrorHandler(val activity: FriendSelectListActivity) : (Throwable?, Int?, String?) -> Unit {

    override fun invoke(throwable: Throwable?, code: Int?, message: String?) {
        activity.adapter.addData(arrayListOf())
        val binding = activity.binding as SearchPageBinding
        binding.list.finishLoadWithHint(message ?: "", false)
    }
}
