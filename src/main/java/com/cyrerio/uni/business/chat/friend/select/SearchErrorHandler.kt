/*
 * Error callback for a friend search: it appends an empty list and ends loading with the message,
 * or an empty hint when it is null, passing this page's isLoadMore flag.
 */
package com.cyrerio.uni.business.chat.friend.select

import app.ui.binding.SearchPageBinding

class SearchErrorHandler(val activity: FriendSelectListActivity, val isLoadMore: Boolean) : (Throwable?, Int?, String?) -> Unit {

    override fun invoke(throwable: Throwable?, code: Int?, message: String?) {
        activity.adapter.addData(arrayListOf())
        val binding = activity.binding as SearchPageBinding
        binding.list.finishLoadWithHint(message ?: "", isLoadMore)
    }
}
