/*
 * For each profile on the page, asks the Rong IM client for its latest private text message and
 * copies the send time and text onto that profile. A shared atomic counter starts at the profile
 * count, and every success or error callback decrements it. The callback that brings it to zero
 * posts the whole page to userListA: through withMain and FriendListResultPoster on success, or
 * directly on error. The function only issues the requests and does not wait for the callbacks.
 */
package app.timeline.coroutines

import app.network.support.withMain
import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ListResult
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicInteger

suspend fun CoroutineScope.friendListLastImCoroutine(profilePageList: ProfilePageList, viewModel: UserViewModel,
                                                     page: Int, limit: Int) {
    ///读取最后一次在异步获取会话列表的数据
    val remaining = AtomicInteger(profilePageList.profile_list.size)
    for(index in profilePageList.profile_list.indices) {
        // The count argument is 1, so at most one message comes back, and only data[0] is read.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE,
                profilePageList.profile_list[index].uid, "RC:TxtMsg", -1, 1, object : RongIMClient.ResultCallback<List<Message>>(){
            override fun onSuccess(data: List<Message>?) {
                if(!data.isNullOrEmpty()){
                    profilePageList.profile_list[index].last_im_msg_time = data[0].sentTime
                    // The send time is stored for any message type, but the text is copied only
                    // when the content is a TextMessage.
                    if(data[0].content is TextMessage){
                        profilePageList.profile_list[index].last_im_msg = (data[0].content as TextMessage)
                                .content
                    }
                }
                // Posting waits until every profile's callback has returned, in any order;
                // an empty list never posts.
                if(remaining.decrementAndGet() == 0){
                    withMain(FriendListResultPoster(viewModel, page, profilePageList, limit), this)
                }
            }

            // On failure the page is still posted if this is the last callback to return.
            override fun onError(e: RongIMClient.ErrorCode?) {
                if(remaining.decrementAndGet() == 0){
                    // This builds the same ListResult as FriendListResultPoster, so the page looks
                    // alike whether or not the last callback failed.
                    viewModel.userListA.postValue(ListResult(page > 1,
                            profilePageList.profile_list.size >= limit,
                            profilePageList.profile_list,
                            profilePageList.skip))
                }
            }
        })
    }
}
