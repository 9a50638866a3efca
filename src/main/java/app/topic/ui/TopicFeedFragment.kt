/*
 * Shows a paged feed list for one topic. It loads pages through FeedViewModel and shows them with
 * FeedListAdapter. onViewCreated reads the source and topic from the arguments, builds the adapter
 * with three listeners, and wires pull-to-refresh, load-more and the TopicViewModel refresh
 * trigger into loadFeeds. The listeners open the share, detail and profile screens, change like
 * and share counts in place, submit votes and send click and impression events. While the view
 * exists the fragment is registered on EventBus, and delete, dislike, edit and post events change
 * the adapter data directly; the like and edit paths add one to the data index for the "foru"
 * source.
 */
package app.topic.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FeedListBinding
import app.feed.main.FeedListAdapter
import app.feed.main.FeedItem
import app.feed.FeedSourceMapper
import app.network.support.onSuccess
import app.network.support.handleError
import app.ui4.observe as observeLiveData
import app.ui4.showDialogSafely
import app.share2.WorldShareFragment
import analytics.TrackEvent
import router.buildUri
import ui.callbacks.ObjectListener
import feed.vote.ui.VoteItemClickCallback
import com.cyrerio.uni.business.FeedDeleteEvent
import com.cyrerio.uni.business.FeedEditSuccessEvent
import com.cyrerio.uni.business.FeedDislikeEvent
import com.cyrerio.uni.business.FeedPostSuccessEvent
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.cyrerio.uni.business.topic.TopicDetailActivity
import com.cyrerio.uni.business.topic.TopicTypeData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.feed.main.BaseFragment

class TopicFeedFragment : BaseFragment<FeedListBinding>() {
    /**
     * Set only when the arguments hold TopicTypeData, and loadFeeds does nothing while it is null.
     * Its hashtag_name goes with each tracked event, as an empty string if absent.
     */
    private var topicType: TopicTypeData? = null
    lateinit var adapter: FeedListAdapter
    private val feedViewModel by viewModels<FeedViewModel>()
    private val tagViewModel: TopicViewModel by viewModels<TopicViewModel>()
    /**
     * "foru" when the fragment has no arguments, "" when the arguments lack the key. It is checked
     * against "foru" for position offsets and against "new" for inserting posted feeds, and mapped
     * to the page name of click and impression events.
     */
    var source: String = ""
    /**
     * Page requested by loadFeeds: reset to 1 on refresh and raised by one per load-more, so a
     * refresh followed by two load-mores asks for page 3.
     */
    var pageNumber = 1

    /**
     * Routes the adapter's card actions. Item click opens the share dialog, like toggles the state
     * locally and through the view model, share click opens the detail route and more click opens
     * the author's timeline.
     */
    private val feedActionListener = object : FeedListAdapter.FeedActionListener {
        override fun onItemClick(item: FeedBean) {
            context?.showDialogSafely(
                WorldShareFragment().apply {
                    arguments = bundleOf("data" to item)
                    // Runs when the share dialog reports back. Only a success raises the matching
                    // card's share count by one, with a missing count taken as 0, so 4 becomes 5.
                    resultCallback = { isSuccess ->
                        if (isSuccess) {
                            // If the shared feed is no longer in the list, nothing is updated.
                            val position = adapter.data.indexOfFirst { it.feed == item }
                            if (position >= 0) {
                                val find = adapter.data[position]
                                find.feed?.share_num = (find.feed?.share_num ?: 0) + 1

                                adapter.notifyItemChanged(position)
                            }
                        }
                    }
                }
            )
        }

        override fun onLikeClick(item: FeedBean) {
            var index = adapter.data.indexOfFirst { it.feed == item }.coerceAtLeast(0)
            feedViewModel.likeFeed(item, source)
            val find = adapter.data[index]
            find.feed?.apply {
                // Flips the like state at once, without waiting for likeFeed: a liked card with 10
                // likes shows 9 and becomes unliked, and an unliked one with 10 shows 11.
                like_num = if (is_like) like_num - 1 else like_num + 1
                is_like = !is_like
            }

            // For "foru" the row sits one position after its data index, so data index 2 refreshes
            // adapter position 3, and that shifted value is reported as idx.
            if (source == "foru") {
                index += 1
            }
            adapter.notifyItemChanged(index)

            TrackEvent("click").apply {
                setPageName(FeedSourceMapper.mapFeedSource(source))
                setSubPageName("feed")
                setPageElement("feed_like")
                putString("tag", topicType?.hashtag_name ?: "")
                // The sort order is read from the host only when it is a TopicDetailActivity,
                // otherwise "hot"; loadFeeds uses the same fallback.
                putString("sort_order", (activity as? TopicDetailActivity)?.sortOrder ?: "hot")
                putLong(item.id, "feed_id")
                putInt(index, "idx")
                putString("other_user_id", item.profile.uid)
                putBoolean("is_like", item.is_like)
                track()
            }
        }

        override fun onShareClick(item: FeedBean) {
            // Opens the feed detail route with the whole bean and "tag_summary" as the source,
            // whatever this fragment's source is.
            buildUri("/feed/detail").apply {
                putExtra("id", item.id.toString())
                putExtra("feed", item)
                putExtra("source", "tag_summary")
                start(null, null)
            }

            var index = adapter.data.indexOfFirst { it.feed == item }.coerceAtLeast(0)
            if (source == "foru") {
                index += 1
            }
            TrackEvent("click").apply {
                setPageName(FeedSourceMapper.mapFeedSource(source))
                setSubPageName("feed")
                setPageElement("feed_card")
                putString("tag", topicType?.hashtag_name ?: "")
                putString("sort_order", (activity as? TopicDetailActivity)?.sortOrder ?: "hot")
                putLong(item.id, "feed_id")
                putInt(index, "idx")
                putString("other_user_id", item.profile.uid)
                track()
            }
        }

        override fun onMoreClick(item: FeedBean) {
            // Without a context nothing opens, but the click below is still tracked.
            context?.let { ctx ->
                Intent(context, UserTimelineActivity::class.java).apply {
                    putExtra("data", item.profile)
                    putExtra("source", "tag_summary")
                    ctx.startActivity(this)
                }
            }

            TrackEvent("click").apply {
                setPageName(FeedSourceMapper.mapFeedSource(source))
                setSubPageName("feed")
                setPageElement("avatar_click")
                putString("tag", topicType?.hashtag_name ?: "")
                putString("sort_order", (activity as? TopicDetailActivity)?.sortOrder ?: "hot")
                putLong(item.id, "feed_id")
                putString("creator_id", item.profile.uid)
                putString("other_user_id", item.profile.uid)
                track()
            }
        }
    }

    /**
     * Ids already reported. Only this listener adds to the set and nothing clears it, so each feed
     * is reported once per fragment instance, even across refreshes.
     */
    private val impressedIds = mutableSetOf<Long>()
    private val impressionListener = ObjectListener<FeedBean> { position, bean ->
        if (!impressedIds.contains(bean.id)) {
            TrackEvent("impr").apply {
                setPageName(FeedSourceMapper.mapFeedSource(source))
                setSubPageName("feed")
                putString("page_element", "feed_card")
                putLong(bean.id, "feed_id")
                putString("tag", topicType?.hashtag_name ?: "")
                putString("sort_order", (activity as? TopicDetailActivity)?.sortOrder ?: "hot")
                putString("other_user_id", bean.profile.uid)
                // position is the value the adapter passes in; the "foru" shift from the click
                // paths is not added here.
                putInt(position, "idx")
                track()
            }
            impressedIds.add(bean.id)
        }
    }

    /**
     * Votes only for a non-negative option on a feed with vote info, before the deadline and while
     * the user has no recorded choice; any other click is ignored.
     */
    private val voteListener = VoteItemClickCallback { optionIndex, _, feed ->
        if (feed?.vote_info != null && optionIndex >= 0) {
            val voteInfo = feed.vote_info
            // deadline_ts is compared in seconds, so the clock in milliseconds is divided by 1000;
            // a missing deadline counts as 0 and never passes.
            if ((voteInfo?.deadline_ts ?: 0L) > System.currentTimeMillis() / 1000) {
                if (feed.vote_info?.user_voting_indexes.isNullOrEmpty()) {
                    // The loading state is shown here, and FeedVoteSync or TopicErrorHandler gets
                    // this fragment to handle the result, observed for the view's lifetime.
                    showLoading()
                    feedViewModel.voteFeed(feed, listOf(optionIndex))
                        .observe(viewLifecycleOwner) {
                            it.onSuccess(FeedVoteSync(this, feed)) // success
                            it.handleError(TopicErrorHandler(this)) // failure
                        }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so the subscriber methods below run only
        // while the view exists.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onFeedDelete(event: FeedDeleteEvent) {
        // the deleted feed leaves the list, as a disliked one does
        adapter.run {
            // Matches by equality of the wrapped feed, so a feed that is not in the list leaves it
            // unchanged.
            val index = data.indexOfFirst { it.feed == event.feed }
            if (index >= 0) removeAt(index)
        }
    }

    @Subscribe
    fun onFeedDislike(event: FeedDislikeEvent) {
        adapter.run {
            // If the disliked feed is not found, nothing is removed.
            val index = data.indexOfFirst { it.feed == event.feed }
            if (index >= 0) removeAt(index)
        }
    }

    @Subscribe
    fun onFeedEditSuccess(event: FeedEditSuccessEvent) {
        // A feed that is not in the list is ignored. Otherwise the item's feed is replaced by the
        // edited one and its row, shifted for "foru", is redrawn.
        var index = adapter.data.indexOfFirst { it.feed == event.feed }
        if (index < 0) return
        adapter.data[index].feed = event.feed

        if (source == "foru") {
            index++
        }
        adapter.notifyItemChanged(index)
    }

    @Subscribe
    fun onFeedPostSuccessEvent(event: FeedPostSuccessEvent) {
        // Only the "new" list takes freshly posted feeds, and puts them at the top.
        if (source == "new") {
            val item = FeedItem(1).apply {
                feed = event.feed
            }

            // Restores the list state after an insert: it ends the loading state, hides the empty
            // view and shows the hint text.
            fun show() {
                binding.refreshLayout.finishLoading(false, true, false)
                binding.refreshLayout.hideEmptyView()
                binding.refreshLayout.setHintTextVisible(true)
            }

            // An empty list is replaced by a one-item list. Otherwise the feed is inserted at
            // position 0 and scrolled to, unless the first item is already that feed, so a
            // repeated event adds no duplicate.
            if (adapter.data.isEmpty()) {
                adapter.setList(mutableListOf(item))
                show()
            } else {
                if (adapter.data.first().feed != event.feed) {
                    adapter.data.add(0, item)
                    adapter.notifyItemInserted(0)
                    binding.refreshLayout.recyclerView.scrollToPosition(0)
                    show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // A page view is sent on every resume, always with the fixed "tag_summary" page name.
        TrackEvent("pv").apply {
            setPageName("tag_summary")
            setSubPageName("feed")
            putString("tag", topicType?.hashtag_name ?: "")
            putString("sort_order", (activity as? TopicDetailActivity)?.sortOrder ?: "hot")
            track()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered on each view creation and undone in onDestroyView.
        EventBus.getDefault().register(this)

        source = arguments?.getString("source", "") ?: "foru"
        arguments?.getString("uid", "")

        // Without topic data the method returns here, so the list is not bound and no load starts.
        val data = arguments?.getSerializable("data") as? TopicTypeData
        if (data == null) {
            return
        }
        topicType = data

        // Created only after the topic data is found; the listeners, event handlers and loadFeeds
        // all work on this one instance.
        adapter = FeedListAdapter(source, feedActionListener, impressionListener, voteListener)

        val recyclerView = binding.refreshLayout.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Without an item animator, notifyItemChanged after a like, share or edit redraws the row
        // with no change animation.
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
        binding.refreshLayout.setLoadMoreEnabled(true)
        binding.refreshLayout.setRefreshEnabled(true)

        // Pull-to-refresh and load-more both end up in loadFeeds, told apart by isLoadMore.
        binding.refreshLayout.loadDataListener =
            object : UniListView.LoadDataListener {
                override fun onLoadData(isLoadMore: Boolean) {
                    loadFeeds(isLoadMore)
                }
            }

        // Each emission of the TopicViewModel trigger reloads from page 1.
        observeLiveData(tagViewModel.refreshTrigger) {
            loadFeeds(false)
        }

        // The first page is loaded here directly, which is why lazyLoad is left empty.
        loadFeeds(false)
    }

    override fun lazyLoad() {}

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FeedListBinding {
        return FeedListBinding.inflate(inflater, container)
    }

    private fun loadFeeds(isLoadMoreAction: Boolean) {
        if (topicType == null)  {
            return
        }

        if (isLoadMoreAction) {
            pageNumber++
        } else {
            pageNumber = 1
        }

        // Requests the page for the login region, the topic hashtag and the current sort order.
        // FeedListHandler takes the results and FeedLoadErrorHandler the failures, both given this
        // fragment and observed only while the view lives.
        feedViewModel.fetchTopicFeeds(
            LoginModel.region,
            topicType!!.hashtag_name,
            pageNumber,
            (activity as? TopicDetailActivity)?.sortOrder ?: "hot"
        )
            .observe(viewLifecycleOwner) {
                it.onSuccess(FeedListHandler(this)) // success
                it.handleError(FeedLoadErrorHandler(this)) // failure
            }
    }
}
