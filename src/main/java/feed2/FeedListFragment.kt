/*
 * Shows a paged list of the feeds liked by a given uid. FeedViewModel loads the pages and
 * FeedListAdapter renders them, with each FeedBean wrapped in a FeedItem. onViewCreated reads
 * source and uid from the arguments, builds the adapter with the item, impression and vote
 * listeners, wires refresh and load-more to loadPage, and observes the feed and error LiveData.
 * loadPage sets the page counter before each request, and the feed observer reads that counter to
 * decide whether to replace or append. EventBus subscriptions, registered in onViewCreated and
 * unregistered in onDestroyView, keep rows in step with delete, dislike and edit events raised
 * elsewhere.
 */
package feed2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrerio.uni.R
import com.cyrerio.uni.business.FeedDeleteEvent
import com.cyrerio.uni.business.FeedEditSuccessEvent
import com.cyrerio.uni.business.FeedDislikeEvent
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import app.ui.binding.FeedListBinding
import app.feed.main.FeedItem
import app.feed.main.FeedListAdapter
import app.feed.main.FeedListAdapter.FeedActionListener
import ui.callbacks.ObjectListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.network.support.handleError
import app.network.support.onSuccess
import router.buildUri
import app.share2.WorldShareFragment
import analytics.TrackEvent
import ui.messages.NotificationHelper
import app.ui4.copyToClipboard
import app.ui4.observe as observeLD
import app.ui4.showDialogSafely
import app.feed.liked.BaseListFragment
import feed.vote.ui.VoteItemClickCallback

class FeedListFragment : BaseListFragment<FeedListBinding>() {

    /**
     * Page number of the most recent request. loadPage sets it before the result arrives, and the
     * feed observer treats 1 or less as a fresh list.
     */
    private var page = 1
    /**
     * Compared against "foru" to shift notified adapter positions by one, and against "profile" to
     * pick the empty-list hint.
     */
    private var source = ""
    private var uid = ""

    /**
     * Each action looks up its row by FeedBean equality against FeedItem.feed, so the index found
     * is the position in adapter.data.
     */
    private val itemListener = object : FeedActionListener {
        override fun onItemClick(item: FeedBean) {
            context?.let {
                // The share dialog receives the feed under "data". A true result adds one to
                // share_num of the matching row, and a missing share_num counts as 0.
                val fragment = WorldShareFragment().apply {
                    arguments = bundleOf("data" to item)

                    resultCallback = {
                        if (it) {
                            val index = adapter.data.indexOfFirst { it.feed == item }

                            if (index != -1) {
                                adapter.data[index].feed?.share_num = (adapter.data[index].feed?.share_num ?: 0) + 1

                                // With source "foru" the refreshed position is one past the data
                                // index, so data index 2 refreshes adapter position 3.
                                adapter.notifyItemChanged(if (source == "foru") index + 1 else index)
                            }
                        }
                    }
                }
                showDialogSafely(it, fragment)
            }
        }

        override fun onLikeClick(item: FeedBean) {

            val index = adapter.data.indexOfFirst { it.feed == item }
            // The like request is sent, and the row is toggled locally without waiting for its
            // result.
            viewModel.likeFeed(item, source)

            adapter.data[index].feed?.run {
                // A feed with like_num 5 and is_like false becomes like_num 6 and is_like true,
                // and a second click restores 5 and false.
                like_num = if (is_like) like_num - 1 else like_num + 1
                is_like = !is_like
            }

            adapter.notifyItemChanged(if (source == "foru") index + 1 else index)
        }

        override fun onShareClick(item: FeedBean) {
            // Navigates to the feed detail route with the id, the feed object and the current
            // source, then reports a click that includes the row index.
            buildUri("/feed/detail")
                .b("id", "${item.id}")
                .a("feed", item)
                .b("source", source)
                .d(null, null)

            TrackEvent("click").apply {
                pageName(if (LoginModel.isCurrentUser(uid)) "me" else "profile")
                element("feed_card")
                tab("likes_feed")
                putLong(item.id, "feed_id")
                put("creator_id", item.profile.uid)
                putInt(adapter.data.indexOfFirst { it.feed == item }, "idx")
                send()
            }
        }

        override fun onMoreClick(item: FeedBean) {
            // Opens the timeline of the feed creator's profile and reports an avatar click.
            context?.let {
                it.startActivity(
                    Intent(context, UserTimelineActivity::class.java).apply {
                        putExtra("data", item.profile)
                        putExtra("source", "feed_card")
                    }
                )
            }

            TrackEvent("click").apply {
                pageName(if (LoginModel.isCurrentUser(uid)) "me" else "profile")
                element("avatar")
                tab("likes_feed")
                putLong(item.id, "feed_id")
                put("creator_id", item.profile.uid)
                send()
            }
        }
    }

    /**
     * Ids that have already sent an impression, so each feed id is reported at most once for the
     * life of this fragment instance.
     */
    private val exposedIds = mutableSetOf<Long>()

    private val impressionListener = ObjectListener<FeedBean> { index, item ->
        if (!exposedIds.contains(item.id)) {
            TrackEvent("impr").apply {
                pageName(if (LoginModel.isCurrentUser(uid)) "me" else "profile")
                put("page_element", "feed_card")
                tab("likes_feed")
                putLong(item.id, "feed_id")
                put("creator_id", item.profile.uid)
                putInt(index, "idx")
                send()
            }

            exposedIds += item.id
        }
    }

    /**
     * Ignores taps when the feed has no vote_info or the option index is negative.
     */
    private val voteListener = VoteItemClickCallback { index, _, item ->
        if (item?.vote_info == null || index < 0) {
            return@VoteItemClickCallback
        }

        //如果已经投票了,不可以再点击设置了
        if ((item.vote_info?.deadline_ts ?: 0L) <= (System.currentTimeMillis() / 1000) || !(item.vote_info?.user_voting_indexes.isNullOrEmpty())) {
            return@VoteItemClickCallback
        }

        // hideLoading is called only inside the success branch.
        showLoading()
        viewModel.voteFeed(item, listOf(index)).observe(viewLifecycleOwner) { res ->
            res.onSuccess {
                hideLoading()

                it?.let { result ->
                    val itemIndex = adapter.data.indexOfFirst { it.feed == item }
                    if (itemIndex < 0) return@let
                    adapter.data[itemIndex].feed?.vote_info = result.vote_info
                    adapter.notifyItemChanged(itemIndex)
                }
            }
            // Errors are passed to ErrorReportAction with this fragment.
            res.handleError(ErrorReportAction(this@FeedListFragment))
        }
    }

    /**
     * Assigned in onViewCreated. Any listener or event handler that reads it earlier throws,
     * because it is lateinit.
     */
    lateinit var adapter: FeedListAdapter

    fun onFeedStart() {
    }

    override fun lazyLoad() {
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FeedListBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so events stop reaching a fragment whose
        // view is gone.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onFeedDelete(event: FeedDeleteEvent) {
        val index = adapter.data.indexOfFirst { it.feed == event.feed }

        // A feed that is not in this list removes nothing.
        if (index >= 0) adapter.removeAt(index)
    }

    @Subscribe
    fun onFeedDislike(event: FeedDislikeEvent) {
        // A dislike removes the row just as a delete does.
        val index = adapter.data.indexOfFirst { it.feed == event.feed }

        if (index >= 0) adapter.removeAt(index)
    }


    @Subscribe
    fun onFeedEditSuccess(event: FeedEditSuccessEvent) {
        val index = adapter.data.indexOfFirst { it.feed == event.feed }
        if (index < 0) return

        // The row takes the edited FeedBean from the event, then is refreshed using the same
        // "foru" offset as the other actions.
        adapter.data[index].feed = event.feed
        if (source == "foru") adapter.notifyItemChanged(index + 1)
        else adapter.notifyItemChanged(index)
    }

    val viewModel: FeedViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        // Null arguments give "foru". Arguments that are present but lack the key give "".
        source = arguments?.getString("source", "") ?: "foru" // 默认是foru
        uid = arguments?.getString("uid", "") ?: ""
        adapter = FeedListAdapter("me_likes", itemListener, impressionListener, voteListener)
        binding.refreshLayout.recyclerView.layoutManager = LinearLayoutManager(context)
        // Without an item animator, notifyItemChanged rebinds the row directly and plays no change
        // animation.
        binding.refreshLayout.recyclerView.itemAnimator = null
        binding.refreshLayout.recyclerView.adapter = adapter
        binding.refreshLayout.setLoadMoreEnabled(true)
        binding.refreshLayout.setRefreshEnabled(true)
        binding.refreshLayout.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(isLoadMore: Boolean) {
                loadPage(isLoadMore)
            }

        }

        observeLD(this, viewModel.feedsLiveData) {
            if (page <= 1) {
                // A fresh load replaces the whole list. Later pages are appended.
                adapter.setList(it.data.map { FeedItem(1).apply { this.feed = it } })
            } else {
                adapter.addData(it.data.map { FeedItem(1).apply { this.feed = it } })
            }
            // The loader is told whether this was a load-more, whether more pages exist, and
            // whether the batch was empty.
            binding.refreshLayout.finishLoading(it.loadMore, it.hasMore, it.data.isEmpty())
            // An empty first page shows a hint, no_posts_me for source "profile" and
            // be_the_first_to_share otherwise.
            if (page == 1 && it.data.isEmpty()) {
                binding.refreshLayout.setHintTextRes(
                    if (source == "profile") R.string.no_posts_me else R.string.be_the_first_to_share
                )
            } else {
                binding.refreshLayout.setFuncBtnVisible(true)
                if (it.data.isNotEmpty()) {
                    // The create_ts of the first feed in each non-empty batch is saved, and this
                    // includes load-more batches.
                    val createTs = it.data.first().create_ts
                    NotificationHelper.saveFollowingFeedTime(createTs)
                }
            }
        }

        observeLD(this, viewModel.errorLiveData) {
            // The error message is copied to the clipboard rather than shown.
            it.message?.copyToClipboard()
        }

        // The initial request always asks for page 1.
        loadPage(false)

    }

    private fun loadPage(isLoadMore: Boolean) {
        // A load-more from page 3 requests page 4, and a refresh resets the counter to 1.
        page = if (isLoadMore) {
            page + 1
        } else {
            1
        }
        viewModel.loadLikedFeeds(uid, page)
    }
}
