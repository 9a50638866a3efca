/*
 * Asks RongIMClient for the latest text message in each friend's private conversation, one request
 * per friend. All the callbacks share one counter set to the list size, so the last one to return
 * posts the list. An empty list sends no request and posts nothing.
 */
package app.collection

import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectShareViewModel
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import java.util.concurrent.atomic.AtomicInteger

internal fun lastImMessageCoroutine(
	x: ProfilePageList, viewModel: CollectShareViewModel,
	skip: Int) {
	val remaining = AtomicInteger(x.profile_list.size)
	(0..<x.profile_list.size).forEach { y ->
		RongIMClient.getInstance().getHistoryMessages(
			Conversation.ConversationType.PRIVATE,
			x.profile_list[y].uid,
			"RC:TxtMsg",
			-1,
			1,
			HistoryMessageCallback(x, y, viewModel, skip, remaining)
		)
	}
}
