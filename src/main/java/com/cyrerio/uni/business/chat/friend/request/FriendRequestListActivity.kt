/*
 * Shows a paged list of friend requests with refresh, load-more and a banner ad. The list view's
 * load callback goes through loadFriendRequests to ChatViewModel. Results, state updates, removals
 * and errors come back on four observed streams, each handled by its own handler class that is
 * given this activity. Accept and ignore taps in the adapter show loading and pass the request's
 * uid to the view model. On creation the activity also posts a friend-list-changed event and uses
 * AdTracker to decide whether the ad is loaded or hidden.
 */
package com.cyrerio.uni.business.chat.friend.request

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads2.AdTracker
import com.didi.drouter.annotation.Router
import com.google.android.gms.ads.AdRequest
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.components.UniListView
import app.ui.binding.AdListBinding
import dagger.hilt.android.AndroidEntryPoint
import app.event.FriendListChangedEvent
import friend.request.ui.FriendAdListener
import friend.request.ui.FriendRemovedHandler
import friend.request.ui.FriendRequestErrorHandler
import friend.request.ui.FriendRequestListResultHandler
import friend.request.ui.FriendStateUpdateHandler
import app.ui4.observe
import org.greenrobot.eventbus.EventBus

@Router(host = ".*", path = "/chat/friend_request_list", scheme = ".*")
@AndroidEntryPoint
class FriendRequestListActivity : Hilt_FriendRequestListActivity<AdListBinding>() {

    /**
     * The viewModels delegate creates this lazily on first access, so the load calls, the accept
     * and ignore actions and every observed stream share one ChatViewModel.
     */
    val viewModel by viewModels<ChatViewModel>()

    //分页信息
    var page = 0

    // loadMore: continue from the current page, otherwise start from page 0
    fun loadFriendRequests(loadMore: Boolean) {
        val requestPage = if (loadMore) page else 0
        viewModel.loadFriendRequests(requestPage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.apply {
            attachToActivity(this@FriendRequestListActivity, true)
            setTitle(getString(R.string.new_friends))
        }

        binding.list.apply {
            recyclerView.layoutManager = LinearLayoutManager(this@FriendRequestListActivity)
            recyclerView.adapter = adapter
            setLoadMoreEnabled(true)
            setRefreshEnabled(true)
            // Refresh and load-more both arrive through this one callback, told apart only by the
            // loadMore flag.
            loadDataListener = object : UniListView.LoadDataListener {
                override fun onLoadData(loadMore: Boolean) {
                    loadFriendRequests(loadMore)
                }
            }
        }
        // The first load runs with loadMore false, so it asks for page 0, and the observers below
        // are attached only after this call.
        loadFriendRequests(false)
        // 使用 LiveData 订阅结果
        observe(
            this@FriendRequestListActivity,
            viewModel.requestListResult,
            FriendRequestListResultHandler(this@FriendRequestListActivity)
        )
        observe(
            this@FriendRequestListActivity,
            viewModel.stateUpdate,
            FriendStateUpdateHandler(this@FriendRequestListActivity, viewModel)
        )
        observe(
            this@FriendRequestListActivity,
            viewModel.friendRemoved,
            FriendRemovedHandler(this@FriendRequestListActivity)
        )
        observe(
            this@FriendRequestListActivity,
            viewModel.requestError,
            FriendRequestErrorHandler(this@FriendRequestListActivity)
        )

        // This event is posted on the default EventBus every time onCreate runs, so any registered
        // subscriber hears of it whenever the screen is created.
        EventBus.getDefault().post(FriendListChangedEvent())

        val adTrackingKey = "ad_new_friends"
        // The trigger is always recorded first; the enabled check then chooses between recording a
        // failure and hiding the ad view, or loading an ad.
        AdTracker.trackTrigger(adTrackingKey)
        if (!AdTracker.isAdEnabled(adTrackingKey)) {
            AdTracker.trackTriggerFail(adTrackingKey)  // 记录广告不显示
            binding.adView.visibility = View.GONE
        } else {
            // The listener is set before loadAd, so it receives the callbacks for this load.
            binding.adView.adListener = FriendAdListener()
            AdTracker.trackLoad(adTrackingKey)
            val adRequest: AdRequest = AdRequest.Builder().build()
            binding.adView.loadAd(adRequest)
        }
    }

    /**
     * The property initializer runs when the activity is constructed, before onCreate, so the
     * adapter already exists when it is bound to the recycler view.
     */
    val adapter = FriendRequestAdapter(object : FriendRequestAdapter.FriendRequestListener {
        /**
         * 接受好友请求
         */
        override fun onAccept(item: FriendRequestBean) {
            showLoading(false)
            viewModel.acceptFriendRequest(item.profile.uid ?: "")
        }

        /**
         * 忽略好友请求
         */
        override fun onIgnore(item: FriendRequestBean) {
            showLoading(false)
            // A null or empty uid returns here, so ignoreRequest only gets a non-empty id and the
            // ?: fallback below never applies.
            if (item.profile.uid.isNullOrEmpty()) return
            viewModel.ignoreRequest(item.profile.uid ?: "", "new_friends", true)
        }
    })

    /**
     * 创建绑定对象
     */
    override fun inflateBinding(inflater: LayoutInflater): AdListBinding {
        return AdListBinding.inflate(inflater)
    }

}
