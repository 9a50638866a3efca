/*
 * Shows a paged list of the users who liked one feed, which is passed in as a serialized FeedBean
 * under "data". createBinding reads that argument and registers with EventBus, and onDestroyView
 * unregisters. onViewCreated connects the list's load callback to loadFeeds, starts observing
 * likeFeedLiveData and requests page 1. loadFeeds and the observer share the page counter:
 * loadFeeds sets it before each request, and the observer reads it to decide whether to replace or
 * append rows. Like updates and tab refresh events both reload from page 1.
 */
package app.feed.liked

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.ui4.observe
import com.cyrerio.uni.business.RefreshWorldDetailTabEvent
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.business.home.entity.LikeResult
import com.cyrerio.uni.business.login.entity.UserInfo
import app.ui.binding.ListViewBinding
import com.cyrerio.uni.business.components.UniListView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import moment.adapter.UserListAdapter

class LikedFeedListFragment : BaseListFragment<ViewBinding>() {

    lateinit var mFeed: FeedBean

    private val viewModel by viewModels<FeedViewModel>()
    /**
     * Shared by loadFeeds and the observer. After two load-more calls it is 3, so the next
     * response is appended rather than replacing the list.
     */
    private var page = INITIAL_PAGE
    private val adapter = UserListAdapter()

    companion object {
        const val INITIAL_PAGE = 1
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // The fragment needs a FeedBean under "data", because the cast is not null-safe.
        mFeed = arguments?.getSerializable("data") as FeedBean
        //在这里进行事件注册
        EventBus.getDefault().register(this)
        return ListViewBinding.inflate(inflater, container, false)
    }

    override fun lazyLoad() {
    }

    fun onViewBindingCleared() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as ListViewBinding).listView.recyclerView.layoutManager = LinearLayoutManager(this.requireContext())
        (binding as ListViewBinding).listView.recyclerView.adapter = this.adapter
        (binding as ListViewBinding).listView.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(loadMore: Boolean) {
                loadFeeds(loadMore)
            }
        }

        // Page 1 replaces the adapter contents and later pages append. A full page of 20 or more
        // rows tells the list that more may follow. For example, 20 rows on page 1 give
        // finishLoading(false, true, false).
        observe(viewModel.likeFeedLiveData) {
            if (page == INITIAL_PAGE) {
                adapter.setNewInstance(it.profile_list as MutableList<UserInfo>)
            } else {
                adapter.addData(it.profile_list as MutableList<UserInfo>)
            }
            (binding as ListViewBinding).listView.finishLoading(
                page > INITIAL_PAGE,
                it.profile_list.size >= 20,
                it.profile_list.isEmpty()
            )
        }

        loadFeeds(false)
    }

    /**
     * A refresh resets page to 1 and a load-more bumps it, so loading more from page 2 requests
     * page 3.
     */
    private fun loadFeeds(loadMore: Boolean) {
        if (!loadMore) {
            page = INITIAL_PAGE
        } else {
            page++
        }
        viewModel.getLikeFeedList(mFeed, page)
    }

    override fun onDestroyView() {
        //在这里进行事件注销
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe
    fun onLikeUpdate(likeResult: LikeResult) {
        loadFeeds(false)
    }

    @Subscribe
    fun onRefreshWorldDetailTabData(event: RefreshWorldDetailTabEvent) {
        // a tab refresh reloads the likers from page 1
        loadFeeds(false)
    }
}
