package app.collection

import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectShareViewModel
import com.cyrerio.uni.network.ListResult
import app.network.support.withMain
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import java.util.concurrent.atomic.AtomicInteger

internal class HistoryMessageCallback(
	private val x: ProfilePageList,
	private val y: Int,
	private val viewModel: CollectShareViewModel,
	private val skip: Int,
	private val remaining: AtomicInteger
) :
	RongIMClient.ResultCallback<List<Message?>?>() {
	/**
	 * A failed lookup still posts the list as-is, without its last message info, when it is the
	 * last lookup to return.
	 */
	override fun onError(code: RongIMClient.ErrorCode?) {
		if (remaining.decrementAndGet() == 0) {
			val listResult = ListResult(skip > 1, false, x.profile_list, x.skip)
			viewModel.friendListLiveData.postValue(listResult)
		}
	}

	override fun onSuccess(messages: List<Message?>?) {
		if (!messages.isNullOrEmpty()) {
			// The first element is treated as the newest message, since one was requested.
			x.profile_list[y].last_im_msg_time = messages[0]!!.sentTime
			if (messages[0]!!.content is TextMessage) {
				x.profile_list[y].last_im_msg =
					(messages[0]!!.content as TextMessage).content
			}
		}
		// The last callback to return, in any order, publishes the whole list
		if (remaining.decrementAndGet() == 0) {
			withMain(FriendListResultPoster(viewModel, skip, x),this)
		}
	}
}
