/*
 * Runs a "For You" home screen: a scrolling two-column feed whose header holds a friends row, a
 * continue row, a banner and a top recommend grid. onViewCreated wires each adapter and observer
 * and then calls refresh(false). The view models answer through observed states. The budListState
 * observer splits each first page between recommendAdapter and feedAdapter and stores the paging
 * cursor that refresh(true) sends back. EventBus registration in createBinding and unregistration
 * in onDestroyView bracket the region, user and like subscribers, and the first two restart
 * paging.
 */
package com.cyrerio.uni.business.home

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import app.event.EmptyEvent
import event.RegionChangedEvent as RegionChangeEvent

import app.ui.binding.GameListBinding
import app.ui.binding.ForYouHeaderBinding as HomeSectionBinding
import databinding.ItemChatTopFriendsBinding

import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.LikeResult
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

import app.ui6.BaseBindingFragment
import app.explore.ForYouItemClickListener
import app.explore.ForYouImpressionTracker
import app.explore.BudEntityUpdateListener
import app.explore.BudEntityRefreshListener
import app.explore.BudEntityReviewListener
import app.explore.ListRefreshListener
import app.explore.HomeBindingInitializer as MutualFollowedCallback

import app.callbacks.ListenerDispatcher
import com.youth.banner.listener.OnBannerListener
import com.cyrerio.uni.business.home.entity.BannerBean

import app.clicks.ClickHandler
import app.clicks.ClickDispatcher2 as ClickDispatcher

import app.home.BudAdapter
import app.home.BudListItem
import app.ui.listing.LoadMoreScrollListener

import app.bud.GameExploreAdapter
import app.bud.BannerImageAdapter

import app.im.chat.TopFriendsAdapter

import app.ui4.copyToClipboard
import app.ui4.observe

import analytics.TrackEvent

import callbacks.ItemClickListener as HomeCallback

import org.greenrobot.eventbus.EventBus as EventCenter
import org.greenrobot.eventbus.Subscribe

/**
 * 首页里的“For You”大厅
 */
class HomeFragment : BaseBindingFragment<ViewBinding>() {
    companion object {
        /**
         * Cursor sent for a first-page load; refresh(false) resets cursor to it before requesting.
         */
        const val INITIAL_PAGE = 0
    }

    val uniHomeViewModel by viewModels<UniHomeModel>()
    val userViewModel by viewModels<UserViewModel>()

    /**
     * Updated only by a successful budListState result, so after an error the next load-more
     * repeats the last cursor.
     */
    var cursor = INITIAL_PAGE
    var scrollPosition = 0
    /**
     * Passed to both BudAdapters; DefaultCallback adds no members to HomeCallback.
     */
    val callback: HomeCallback = DefaultCallback()

    val homeModel
        get() = uniHomeViewModel

    /**
     * The same view model as homeModel, for the feed's click and review listeners.
     */
    fun homeModel() = uniHomeViewModel

    /**
     * Shows the loading state while a bud update started from the feed is in flight; the
     * review, like and error observers hide it again.
     */
    fun refreshUi() = showLoading()

    /**
     * Counts the pull-to-refresh loads since the view was created; ListRefreshListener moves it
     * off 0 after the first load.
     */
    var pageCount = 0

    /**
     * Assigned in createBinding, so every header access in onViewCreated depends on createBinding
     * having run first.
     */
    lateinit var headerBinding: HomeSectionBinding

    /**
     * Set by refresh(false) and read in the budListState observer; a start at 1000 ms and a result
     * at 1350 ms gives time_cost 350.
     */
    var requestStartTime = 0L

    /**
     * recommendList is shared by recommendAdapter and feedAdapter, so clicks in the top grid and
     * in the feed carry the same "recommend" tag.
     */
    val continueList = ForYouItemClickListener(this, "continue")
    val recommendList = ForYouItemClickListener(this, "recommend")

    /**
     * Each tracker gets its own insertion-ordered set; recommendSource is shared by both
     * BudAdapters.
     */
    val continueSource = ForYouImpressionTracker("continue", linkedSetOf())
    val recommendSource = ForYouImpressionTracker("recommend", linkedSetOf())
    /**
     * Despite its name, this adapter is bound to continueRecycleView, and userViewModel.budList
     * fills it.
     */
    val friendsAdapterLazy by lazy { GameExploreAdapter(continueList, continueSource) }
    val friendsAdapter: GameExploreAdapter
        get() = friendsAdapterLazy

    //猜你喜欢
    val recommendAdapterLazy by lazy { BudAdapter(recommendList, callback, recommendSource) }
    /**
     * Takes only the first four buds of a first page.
     */
    val recommendAdapter : BudAdapter
        get() = recommendAdapterLazy

    //推荐数据
    val feedAdapterLazy by lazy { BudAdapter(recommendList, callback, recommendSource) }
    /**
     * Takes the rest of a first page plus every load-more page, under headerBinding.root as its
     * header.
     */
    val feedAdapter : BudAdapter
        get() = feedAdapterLazy

    /**
     * 好友列表
     */
    val topFriendsAdapter by lazy { TopFriendsAdapter() }

    /**
     * Registers for events before the view exists. The header is inflated without a parent because
     * it is attached later as a feed header view.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        EventCenter.getDefault().register(this)
        val headView = layoutInflater.inflate(R.layout.for_you_header_view, null, false)
        headerBinding = HomeSectionBinding.bind(headView)
        return GameListBinding.inflate(inflater, parent, false)
    }

    /**
     * Empty; loading starts from onViewCreated instead.
     */
    override fun lazyLoad() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as GameListBinding).apply {
            // ListRefreshListener drives pull-to-refresh and load-more for the list.
            refreshList.loadDataListener = ListRefreshListener(this@HomeFragment)
            refreshList.setLoadMoreEnabled(true)
            val manager = GridLayoutManager(activity, 2)
            refreshList.recyclerView.layoutManager = manager
            refreshList.recyclerView.adapter = feedAdapter
            refreshList.recyclerView.addOnScrollListener(LoadMoreScrollListener(refreshList))
            // AdScrollListener gets the same GridLayoutManager that lays out the feed.
            refreshList.recyclerView.addOnScrollListener(AdScrollListener(this@HomeFragment, manager))
        }
        // The first item of this horizontal row is a fixed "all friends" entry added as a header
        // view.
        headerBinding.friendsList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        headerBinding.friendsList.adapter = topFriendsAdapter.apply {
            val allFriendsView = ItemChatTopFriendsBinding.inflate(layoutInflater, headerBinding.friendsList, false)
            allFriendsView.avatar.setImageResource(R.drawable.ic_all_friends)
            allFriendsView.nameText.apply {
                // Replaces the text view's filters with a single length filter at Int.MAX_VALUE.
                filters = arrayOf(
                    InputFilter.LengthFilter(
                        Int.MAX_VALUE
                    )
                )
                text = getString(R.string.all_friends)
            }
            allFriendsView.root.setOnClickListener(ClickHandler(this@HomeFragment, 11))
            addHeaderView(allFriendsView.root, orientation = LinearLayout.HORIZONTAL)
        }
        headerBinding.continueRecycleView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        headerBinding.continueRecycleView.adapter = friendsAdapter
        headerBinding.continueLl.setOnClickListener(ClickDispatcher(this, 10))
        headerBinding.recommendTopRecycleView.layoutManager = GridLayoutManager(activity, 2)
        headerBinding.recommendTopRecycleView.adapter = recommendAdapter
        // Click listeners are set here, after the lazy adapters were built with the shared
        // ForYouItemClickListener instances.
        feedAdapter.clickListener = BudEntityUpdateListener(this)
        friendsAdapter.clickListener = BudEntityRefreshListener(this)
        recommendAdapter.clickListener = BudEntityReviewListener(this)
        feedAdapter.addHeaderView(headerBinding.root)

        // On error the continue row keeps its old list, but both views still show or hide by
        // result.data.
        observe(userViewModel.budList) { result ->
            if (result.error == null) {
                friendsAdapter.setList(result.data)
            }
            headerBinding.continueLl.isVisible = result.data.isNotEmpty()
            headerBinding.continueRecycleView.isVisible = result.data.isNotEmpty()
        }

        // A null message gives an empty hint, and false marks the load as not a load-more.
        observe(userViewModel.error) { error ->
            (binding as GameListBinding).refreshList.finishLoadWithHint(error.message ?: "", false)
        }
        // Each emission builds a new banner adapter and adds the lifecycle observer again. The
        // banner hides when banner_list is empty.
        observe(homeModel.bannerState) { result ->
            val bannerAdapter = BannerImageAdapter(result.banner_list).apply {
                @Suppress("UNCHECKED_CAST")
                setOnBannerListener(ListenerDispatcher(this@HomeFragment, 7) as OnBannerListener<BannerBean>)
            }
            headerBinding.bannerView.banner.addBannerLifecycleObserver(this)
            headerBinding.bannerView.banner.setAdapter(bannerAdapter)
            headerBinding.bannerView.banner.isVisible = result.banner_list.isNotEmpty()
        }
        observe(homeModel.budListState) { result ->
            if (result.error != null) {
                (binding as GameListBinding).refreshList.finishLoadWithHint(result.error.message ?: "", result.loadMore)
            } else {
                // Load-more pages only append to the feed; the top recommend grid keeps its
                // first-page items.
                if (result.loadMore) {
                    feedAdapter.addData(result.data.map { BudListItem(1).apply { bud = it } })
                    feedAdapter.notifyDataSetChanged()
                } else {
                    // 猜你喜欢：前4条（显示在 recommendAdapter）
                    if (result.data.size > 4) {
                        val recommendData = result.data.subList(0, 4)
                        val feedData = result.data.subList(4, result.data.size)
                        recommendAdapter.setList(recommendData.map { BudListItem(1).apply { bud = it } })
                        feedAdapter.setList(feedData.map { BudListItem(1).apply { bud = it } })
                    } else {
                        // 不超过4条时，全部放到猜你喜欢
                        recommendAdapter.setList(result.data.map { BudListItem(1).apply { bud = it } })
                        feedAdapter.setList(ArrayList())
                    }
                }
                // The third finishLoading argument is true only for a first page with no data.
                cursor = result.cursor
                (binding as GameListBinding).refreshList.finishLoading(result.loadMore, result.data.isNotEmpty(), !(result.loadMore || result.data.isNotEmpty()))
            }
            // Only first-page loads are tracked, with success or fail and the time since
            // refresh(false) set requestStartTime.
            if (!result.loadMore) {
                TrackEvent("tech").apply {
                    putString("page_name", "home_for_you")
                    putString("action", "load")
                    putString("result", if (result.error == null) "success" else "fail")
                    putLong(System.currentTimeMillis() - requestStartTime, "time_cost")
                }.track()
            }
        }
        // Posting the LikeResult on the EventBus also reaches this fragment's onLikeUpdate, and
        // the result is then passed to GameDetailActivity.updateLike.
        observe(homeModel.likeState) { like ->
            hideLoading()
            EventCenter.getDefault().post(like)
            GameDetailActivity.updateLike(like)
        }
        // On a model error the message, when non-null, is copied to the clipboard.
        observe(homeModel.error) { error ->
            hideLoading()
            error.message?.copyToClipboard()
        }
        // Marks only the first bud with a matching id as reviewed in the feed and in the continue
        // row. Continue-row items are cast to BudEntity, so that list must hold BudEntity objects.
        observe(homeModel.reviewedBudState) { result ->
            hideLoading()
            feedAdapter.data.firstOrNull { it.bud?.id == result.id }?.let {
                it.bud?.reviewed = 1
                feedAdapter.notifyDataSetChanged()
            }
            friendsAdapter.data.firstOrNull { (it as BudEntity).id == result.id }?.let {
                (it as BudEntity).reviewed = 1
                friendsAdapter.notifyDataSetChanged()
            }
        }
        // Starts the first page, the continue row and the mutual follows, then the banner load
        // with argument 1.
        refresh(false)
        homeModel.loadBanner(1)
    }

    /**
     * With loadMore false this resets paging to INITIAL_PAGE, restarts the load timer and reloads
     * the played worlds (the continue row) and mutual follows before requesting the first page; with true it requests the
     * page after the stored cursor.
     */
    fun refresh(loadMore: Boolean) {
        // Only a first-page load resets paging and the timer and reloads the user rows. Each user
        // load is skipped when LoginModel.userInfo.uid is null.
        if (!loadMore) {
            cursor = INITIAL_PAGE
            requestStartTime = System.currentTimeMillis()
            LoginModel.userInfo.uid?.let { uid ->
                userViewModel.getPlay(0, uid)
            }
            LoginModel.userInfo.uid?.let { uid ->
                if (isViewReady()) {
                    // Bound to viewLifecycleOwner, so it runs only while the view is ready and
                    // stops when the view is destroyed.
                    userViewModel.loadMutualFollowed(uid).observe(viewLifecycleOwner, MutualFollowedCallback(this))
                }
            }
        }
        // Sends the current cursor; after refresh(false) that is INITIAL_PAGE.
        homeModel.getUniHomeList(cursor, null, null, null, 0, Int.MAX_VALUE, null)
    }

    /**
     * A region change restarts paging from INITIAL_PAGE, as onUserChange does for an EmptyEvent.
     */
    @Subscribe
    fun onChangeRegion(event: RegionChangeEvent) {
        refresh(false)
    }

    override fun onDestroyView() {
        // Unregisters before the view is torn down, matching the registration in createBinding.
        EventCenter.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe
    fun onUserChange(event: EmptyEvent) {
        refresh(false)
    }

    /**
     * Finds the first bud with the result's id in each BudAdapter, copies like_num and liked into
     * it, and redraws only an adapter that had a match.
     */
    @Subscribe
    fun onLikeUpdate(likeResult: LikeResult) {
        feedAdapter.data.firstOrNull { it.bud?.id == likeResult.id }?.let {
            it.bud?.like_num = likeResult.like_num
            it.bud?.liked = likeResult.liked
            feedAdapter.notifyDataSetChanged()
        }
        recommendAdapter.data.firstOrNull { it.bud?.id == likeResult.id }?.let {
            it.bud?.like_num = likeResult.like_num
            it.bud?.liked = likeResult.liked
            recommendAdapter.notifyDataSetChanged()
        }
        recommendAdapter.data.firstOrNull { it.bud?.id == likeResult.id }?.let {
            it.bud?.like_num = likeResult.like_num
            it.bud?.liked = likeResult.liked
            recommendAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Sends a page-view event on every resume, tagged with the current user region.
     */
    override fun onResume() {
        super.onResume()
        TrackEvent("pv", "world").apply {
            putString("area", LoginModel.userInfo.region)
            putString("campaign", "world")
            putString("sub_page_name", "for_you")
        }.track()
    }

    class DefaultCallback : HomeCallback

    object NO_POSITION {
        @JvmField
        var value = -1
    }

}
