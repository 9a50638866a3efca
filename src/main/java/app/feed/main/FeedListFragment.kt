/*
 * Shows a paged list of feed cards for one source taken from the fragment arguments, and keeps
 * that list in step with feed events from elsewhere in the app. loadFeeds sets pageNumber and asks
 * FeedViewModel for a page. The feedsLiveData observer then reads the same pageNumber to decide
 * whether to replace the list or append to it. Taps, impressions and votes come back through the
 * three listener objects, which open screens, send TrackEvent analytics or call the view model.
 * EventBus handlers, registered in onViewCreated and unregistered in onDestroyView, edit
 * adapter.data in place. While the list is dragged, a scroll listener inserts native ads spaced
 * from the last one.
 */
package app.feed.main

import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.config3.AsrConfigHolder
import app.feed.card.HotTopicAdapter
import app.network.support.handleError
import app.network.support.onSuccess
import app.share2.WorldShareFragment
import app.ui.binding.FeedListBinding
import app.ui.binding.HorizontalListBinding
import app.ui4.copyToClipboard
import app.ui4.observe as observeLiveData
import app.ui4.showDialogSafely
import analytics.TrackEvent
import com.cyrerio.config.AsrBean.Companion.parseFirstInt
import com.cyrerio.config.AsrBean.Companion.parseSecondInt
import com.cyrerio.uni.R
import com.cyrerio.uni.business.FeedDeleteEvent
import com.cyrerio.uni.business.FeedEditSuccessEvent
import com.cyrerio.uni.business.FeedDislikeEvent
import com.cyrerio.uni.business.FollowingFeedRead as FeedRefreshEvent
import com.cyrerio.uni.business.FeedPostSuccessEvent
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.bean.VoteItemBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.cyrerio.uni.business.topic.HotTopicBean
import feed.vote.ui.VoteItemClickCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.feed.FeedSourceMapper.mapFeedSource
import router.buildUri
import ui.callbacks.ObjectListener
import ui.messages.NotificationHelper
import java.util.LinkedHashSet

/**
 * feedCallback is optional; when it is null, scroll-state changes still insert ads but nothing is
 * reported to a caller.
 */
class FeedListFragment(val feedCallback: FeedActionCallback? = null) : BaseFragment<ViewBinding>() {

    private val viewModel by viewModels<FeedViewModel>()

    companion object {
        const val initialPage = 0
    }

    /**
     * Holds the page last requested, not the last one received. It is reset to 1 on refresh and
     * incremented before a load-more request, and the feedsLiveData observer uses it to choose
     * between setList and addData.
     */
    private var pageNumber = 1
    /**
     * Set only in onViewCreated. Every listener and EventBus handler reads adapter.data, so none
     * of them may run before the view is created.
     */
    lateinit var adapter: FeedListAdapter
    /**
     * Inflated only when source is "foru". It is the only source whose adapter has a header view,
     * which is why adapter positions there are one past the data index.
     */
    private lateinit var headerTopicBinding: HorizontalListBinding
    private var source: String = ""
    private var uid: String = ""
    private val topicAdapter = HotTopicAdapter()
    private val adapterListener = object: FeedListAdapter.FeedActionListener {
        // the share button (ItemClickListener) reports onItemClick, a tap on the card or its
        // text onShareClick, as TopicFeedFragment takes them
        override fun onItemClick(item: FeedBean) {
            val context = context ?: return
            showDialogSafely(context, WorldShareFragment().apply {
                arguments = bundleOf("data" to item)
                resultCallback = { shared: Boolean ->
                    if(shared) {
                        // indexOfFirst gives -1 (NO_POSITION) when the feed is gone, and nothing
                        // is updated.
                        val index = adapter.data.indexOfFirst { it.feed == item }
                        // Only a feed still in the list gets its share_num raised. A feed with a
                        // null share_num counts from 0, so it becomes 1.
                        if (index != RecyclerView.NO_POSITION) {
                            adapter.data[index].feed?.share_num = (adapter.data[index].feed?.share_num ?: 0) + 1
                            // In "foru" the topic header sits at adapter position 0. A feed at
                            // data index 3 is therefore redrawn at position 4, and in other
                            // sources at position 3.
                            val headerCount = if (this@FeedListFragment.source == "foru") 1 else 0
                            adapter.notifyItemChanged(index + headerCount)
                        }
                    }
                }
            })
        }

        // Opens the feed detail route with the id as a string, the whole FeedBean and the current
        // source, then reports the click.
        override fun onShareClick(item: FeedBean) {

            buildUri("/feed/detail").apply {
                putExtra("id", item.id.toString())
                putExtra("feed", item)
                putExtra("source", this@FeedListFragment.source)
                start()
            }
            // A feed not found in adapter.data gives -1, which is raised to 0, so the event always
            // carries a non-negative idx.
            val feedIndex = adapter.data.indexOfFirst { it.feed == item }.coerceAtLeast(0)
            TrackEvent("click").apply {
                setPage(mapFeedSource(this@FeedListFragment.source))
                setElement("feed_card")
                putLong(item.id, "feed_id")
                putString("other_user_id", item.profile.uid)
                putInt(feedIndex, "idx")
            }.send()
        }
        // Opens the author's timeline with their profile. If the fragment has no context,
        // navigation is skipped but the avatar click is still reported.
        override fun onMoreClick(item: FeedBean) {
            context?.let {
                val intent =
                    Intent(context, UserTimelineActivity::class.java)
                intent.putExtra("data", item.profile)
                intent.putExtra("source", "feed_card")
                it.startActivity(intent)
            }
            TrackEvent("click").apply {
                setPage(mapFeedSource(this@FeedListFragment.source))
                setElement("avatar")
                putLong(item.id, "feed_id")
                putString("other_user_id", item.profile.uid)
            }.send()
        }
        override fun onLikeClick(item: FeedBean) {
            // Asks the view model to like the feed, then updates the card at once instead of
            // waiting for an answer.
            val index = adapter.data.indexOfFirst { it.feed == item }.coerceAtLeast(0)
            viewModel.likeFeed(item, source)
            adapter.data[index].feed?.let {
                // like_num must be computed from the old is_like before it is flipped. For
                // example, is_like false with like_num 5 becomes like_num 6 and is_like true; the
                // next tap gives 5 and false.
                it.like_num = if (it.is_like) it.like_num - 1 else it.like_num + 1
                it.is_like = it.is_like.not()
            }
            val headerCount = if (source == "foru") 1 else 0
            adapter.notifyItemChanged(index + headerCount)
        }
    }
    /**
     * Private and only ever added to in this class, so each feed id sends at most one "impr" event
     * while this fragment instance lives, even when its card scrolls back into view.
     */
    private val impressedFeedIds = LinkedHashSet<Long>()
    private val impressionListener = object : ObjectListener<FeedBean> {
        override fun onObjectAction(position: Int, feedBean: FeedBean) {
            if (!impressedFeedIds.contains(feedBean.id)) {
                TrackEvent("impr").apply {
                    setPage(mapFeedSource(this@FeedListFragment.source))
                    putString("page_element", "feed_card")
                    putLong(feedBean.id, "feed_id")
                    putString("other_user_id", feedBean.profile.uid)
                    putInt(position, "idx")
                }.send()
                impressedFeedIds.add(feedBean.id)
            }
        }
    }
    private val voteListener = object : VoteItemClickCallback {
        // A tap is ignored when the position is negative, when the vote has closed, or when the
        // user has already voted (user_voting_indexes is not empty).
        override fun onItemClick(position: Int, voteItemBean: VoteItemBean, item: FeedBean?) {
            item?.vote_info?.let {
                if (position < 0) return@let
                // deadline_ts is compared in seconds. With deadline_ts 1000 and a current time of
                // 1000 s, the vote counts as closed, because the test is <=. A missing vote_info
                // or deadline becomes 0 and is also treated as closed.
                if ((item.vote_info?.deadline_ts ?: 0L) <= System.currentTimeMillis() / 1000) {
                    return@let
                }
                if (!item.vote_info?.user_voting_indexes.isNullOrEmpty()) {
                    return@let
                }
                showLoading()
                // Sends a one-element list holding only the tapped option's position.
                val liveData = viewModel.voteFeed(item, listOf(position))
                // The loading indicator is cleared on both success and error, so it never stays up
                // after the request ends; the card takes the counted vote from the answer.
                liveData.observe(viewLifecycleOwner) { res ->
                    res.onSuccess(VoteUpdateCallback(this@FeedListFragment, item))
                    res.handleError(ErrorToastHandler(this@FeedListFragment))
                }
            }
        }
    }
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return FeedListBinding.inflate(inflater, parent, false)
    }
    override fun lazyLoad() {

    }
    override fun onResume() {
        super.onResume()
        if (source == "following") {
            // The "following" page, shown, tells the feed page after 200 ms that it was read (its
            // tab's new dot goes); "profile" reloads on every resume, other sources do nothing here.
            Handler(Looper.getMainLooper()).postDelayed({
                EventBus.getDefault().post(FeedRefreshEvent())
            }, 200)
        } else if (source == "profile") {
            // Because loadFeeds(false) sets pageNumber to 1, the result replaces the list and
            // resets the ad index. On the first display this repeats the page-1 request already
            // made in onViewCreated.
            loadFeeds(false)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        // Null arguments give "foru". Arguments without a "source" key give "" instead, because
        // getString returns the supplied default "" and the elvis operator never applies.
        source = arguments?.getString("source", "") ?: "foru"
        uid = arguments?.getString("uid", "") ?: ""
        // The adapter is built with the source and the three listener objects, so its cards call
        // back into this fragment.
        adapter = FeedListAdapter(source, adapterListener, impressionListener, voteListener)
        (requireBinding() as FeedListBinding).refreshLayout.recyclerView.layoutManager = LinearLayoutManager(context)
        (requireBinding() as FeedListBinding).refreshLayout.recyclerView.adapter = adapter
        (requireBinding() as FeedListBinding).refreshLayout.recyclerView.itemAnimator = null
        (requireBinding() as FeedListBinding).refreshLayout.setLoadMoreEnabled(true)
        (requireBinding() as FeedListBinding).refreshLayout.setRefreshEnabled(true)
        (requireBinding() as FeedListBinding).refreshLayout.loadDataListener = object: UniListView.LoadDataListener {
            // Every refresh or load-more request from the list view goes through loadFeeds, so
            // pageNumber stays the single page counter.
            override fun onLoadData(isLoadMore: Boolean) {
                loadFeeds(isLoadMore)
            }
        }
        (requireBinding() as FeedListBinding).refreshLayout.recyclerView.addOnScrollListener(object:
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // The IDLE state reports onLoadMore and the DRAGGING state reports onRefresh
                    // to feedCallback, by those names as they stand.
                    RecyclerView.SCROLL_STATE_IDLE -> feedCallback?.onLoadMore()
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        feedCallback?.onRefresh()
                        // A null ad skips the insertion entirely. The spacing check only runs when
                        // an ad is at hand.
                        val nativeAd = FeedNativeAdHelper.acquire()
                        val lm = recyclerView.layoutManager as LinearLayoutManager
                        val lastVisible = lm.findLastVisibleItemPosition()
                        if (nativeAd != null) {
                            // Example: parseSecondInt gives a required gap of 5 and lastAdIndex is
                            // -1. With lastVisible 4, the gap is 5, so an ad goes in. With
                            // parseFirstInt giving 2, it goes in at 6. Later, with lastAdIndex 6,
                            // lastVisible 10 gives a gap of 4 and no ad, while lastVisible 11
                            // inserts at 12.
                            val gapFromLastAd = lastVisible - AdPosition.lastAdIndex
                            val requiredGap = AsrConfigHolder.asrConfig.ad_feed_display_location.parseSecondInt()
                            if (gapFromLastAd >= requiredGap) {
                                val initialAdIndex = if (AdPosition.lastAdIndex == -1) {
                                    lastVisible + AsrConfigHolder.asrConfig.ad_feed_display_location.parseFirstInt()
                                } else {
                                    lastVisible + 1
                                }
                                // Capping at adapter.data.size means that, at worst, the ad is
                                // appended at the end, which is still a valid index for add.
                                val positionToShow = initialAdIndex.coerceAtMost(adapter.data.size)
                                // The ad row is a FeedItem(2) that carries nativeAd and no feed,
                                // unlike the FeedItem(1) rows built for feeds.
                                adapter.data.add(positionToShow, FeedItem(2).apply {
                                    this.nativeAd = nativeAd
                                })
                                adapter.notifyItemInserted(positionToShow)
                                // This becomes the base for the next gap check. It is reset to -1
                                // whenever page 1 replaces the list.
                                AdPosition.lastAdIndex = positionToShow
                                TrackEvent("advertising").apply {
                                    setPage("feed")
                                    putString("ad_type", "original_ad")
                                    putString("scene", "original_feed")
                                    putInt(AdPosition.lastAdIndex, "idx")
                                    putString("action", "ad_impr")
                                    putString("ad_unit", "YOUR_AD_UNIT_ID")
                                }.send()
                            }
                        }
                    }
                }
            }
        })
        //headerView
        if (source == "foru") {
            // Builds the horizontal hot-topic strip and adds it as the adapter's header. From here
            // on, "foru" positions are shifted by one.
            headerTopicBinding = HorizontalListBinding.inflate(layoutInflater)
            headerTopicBinding.horizontalList.layoutManager = LinearLayoutManager(headerTopicBinding.horizontalList.context, LinearLayoutManager.HORIZONTAL, false)
            headerTopicBinding.horizontalList.addItemDecoration(FeedItemSpacing())
            headerTopicBinding.horizontalList.adapter = topicAdapter
            adapter.addHeaderView(headerTopicBinding.root)
        }
        observeLiveData(this, viewModel.feedsLiveData) { result ->
            if (pageNumber <= 1) {
                // A first page replaces every row, including inserted ads. lastAdIndex is reset so
                // the first-ad offset applies again.
                adapter.setList(result.data.map { FeedItem(1).apply { feed = it } })
                AdPosition.lastAdIndex = -1
            } else {
                // Later pages are appended as FeedItem(1) rows after any ads already in place.
                adapter.addData(result.data.map { FeedItem(1).apply { feed = it } })
            }
            (requireBinding() as FeedListBinding).refreshLayout.finishLoading(result.loadMore, result.hasMore, result.data.isEmpty())
            // Only an empty first page shows an empty-state hint: no_posts_me for "profile" and
            // be_the_first_to_share otherwise.
            if (pageNumber == 1 && result.data.isEmpty()) {
                (requireBinding() as FeedListBinding).refreshLayout.setHintTextRes(
                    if (source == "profile") R.string.no_posts_me else R.string.be_the_first_to_share
                )
            } else {
                (requireBinding() as FeedListBinding).refreshLayout.setHintTextVisible(true)
                // For any source and any non-empty page, the first feed's create_ts in that batch
                // is saved as the following-feed time.
                if (result.data.isNotEmpty()) {
                    val latestTs = result.data.first().create_ts
                    NotificationHelper.saveFollowingFeedTime(latestTs)
                }
            }
        }
        observeLiveData(this, viewModel.errorLiveData) {
            // An error message is copied to the clipboard. An error with no message does nothing.
            it.message?.let { it1 -> copyToClipboard(it1) }
        }
        // The first load, for page 1.
        loadFeeds(false)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register in onViewCreated, so handlers that call requireBinding only
        // receive events while the view exists.
        EventBus.getDefault().unregister(this)
    }
    @Subscribe
    fun onFeedDislike(feedDislikeEvent: FeedDislikeEvent) {
        // A feed that is not in this list removes nothing.
        val index = adapter.data.indexOfFirst { it.feed == feedDislikeEvent.feed }
        // Feeds are matched with FeedBean equality, so the first equal feed is removed.
        if (index >= 0) adapter.removeAt(index)
    }
    @Subscribe
    fun onFeedPostSuccessEvent(feedSavedEvent: FeedPostSuccessEvent) {
        // Only the "new" list shows a freshly posted feed. Every other source ignores the event.
        if (source == "new") {
            val item = FeedItem(1).apply{
                feed = feedSavedEvent.feed
            }
            if (adapter.data.isEmpty()) {
                // An empty list gets the new feed as its only row, and the empty view is hidden.
                adapter.setList(mutableListOf(item))
                (requireBinding() as FeedListBinding).refreshLayout.finishLoading(false, true, false)
                (requireBinding() as FeedListBinding).refreshLayout.hideEmptyView()
                (requireBinding() as FeedListBinding).refreshLayout.setHintTextVisible(true)
            } else if (adapter.data.first().feed != feedSavedEvent.feed) {
                // If the first row is already this feed, nothing is inserted, so a repeated event
                // adds no duplicate. Position 0 needs no header offset because "new" has no
                // header.
                adapter.data.add(0, item)
                adapter.notifyItemInserted(0)
                (requireBinding() as FeedListBinding).refreshLayout.recyclerView.scrollToPosition(0)
                (requireBinding() as FeedListBinding).refreshLayout.finishLoading(false, true, false)
                (requireBinding() as FeedListBinding).refreshLayout.hideEmptyView()
                (requireBinding() as FeedListBinding).refreshLayout.setHintTextVisible(true)
            }
        }
    }

    @Subscribe
    fun onHotTopicUpdate(topic: HotTopicBean) {
        if (source == "foru") {
            // Replaces all topics in the header strip. In other sources there is no header to
            // fill.
            topicAdapter.setList(topic.hash_tag_info.toMutableList())
        }
    }

    @Subscribe
    fun onFeedEditSuccess(feedCreatedEvent: FeedEditSuccessEvent) {
        // When the edited feed is not in this list, nothing is changed.
        val index = adapter.data.indexOfFirst { it.feed == feedCreatedEvent.feed }
        if (index < 0) return
        // The feed is found by equality, but the event's instance replaces the stored one so the
        // card shows the edited object.
        adapter.data[index].feed = feedCreatedEvent.feed
        val headerCount = if (source == "foru") 1 else 0
        adapter.notifyItemChanged(index + headerCount)
    }
    @Subscribe
    fun onFeedDelete(event: FeedDeleteEvent) {
        val index = adapter.data.indexOfFirst { it.feed == event.feed }
        // Removes the first feed equal to the deleted one. A feed not shown here is ignored.
        if (index >= 0) adapter.removeAt(index)
    }
    fun loadFeeds(loadMore: Boolean) {
        // Example: after two load-mores, pageNumber is 3, and a refresh sets it back to 1.
        if (loadMore) pageNumber++ else pageNumber = 1
        // "profile" pages are loaded by the uid from the arguments; every other source is loaded
        // by its source name.
        if (source == "profile") {
            viewModel.loadUserFeeds(uid, pageNumber)
        } else {
            viewModel.loadFeeds(source, pageNumber)
        }
    }
    inner class FeedItemSpacing : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // 16dp before the first topic, 12dp after every topic
            if (position == 0) {
                // Converts dp to pixels with the system display density, rounding to nearest. At
                // density 2.75, 16 dp gives 44.5, so 44 px, and 12 dp gives 33.5, so 33 px.
                outRect.left = (16 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            }
            outRect.right = (12 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }
    }
    /**
     * Held by each FeedListFragment instance, so every page spaces its ads from its own last ad
     * index; -1 means no ad has been inserted yet in the current list.
     */
    private val AdPosition = object {
        // Set after each ad insertion and compared against the last visible position on the next
        // drag.
        var lastAdIndex: Int = -1
    }
}
