/*
 * Shows search results in a two-column grid, asks the search view model for pages and fills the
 * list from its results, its errors and from search results posted on EventBus. Like and review
 * results from the home view model update matching cards in place. Card impressions are reported
 * at most once per world id until the next refresh, and are queued while the list is not ready,
 * then sent when setLoading(true) arrives. EventBus registration happens when the binding is
 * created and is undone in onDestroyView. Choosing a sort tag reloads the first page with the new
 * order.
 */
package search

import analytics.TrackEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.home.BudAdapter
import app.home.BudListItem
import ui.callback.ActionListener
import ui.callback.ItemActionListener
import app.clicks.ClickDispatcher3
import com.cyrerio.uni.R
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.LikeResult
import com.cyrerio.uni.business.home.entity.SearchResult
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.search.viewmodel.SearchViewModel
import app.ui.binding.SearchListBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import search.ui.SearchTagAdapter
import app.ui4.copyToClipboard
import app.ui4.observe
import java.util.concurrent.LinkedBlockingQueue

class SearchFragment : BaseListFragment2<ViewBinding>(), ActionListener, ItemActionListener<BudEntity>,
    ActionCallback {

    /**
     * Query text sent to fetchSearch, or an empty string when null; set from arguments, from
     * onSelected and from a posted SearchResult.
     */
    var searchTarget: String? = null
    private var searchResult: SearchResult? = null
    /**
     * True from onResume until onStop; trackResultShow only fires while it is set.
     */
    private var visible = false
    /**
     * Timestamp of the latest onSelected, attached to each impression event; it stays 0 until a
     * selection happens.
     */
    var searchId = 0L
    private var ready = false
    /**
     * Paging position for fetchSearch: loadPage resets it for a first page and each successful
     * result overwrites it with the returned cursor.
     */
    private var cursor = 20
    var sortOrder = SortOrder.DEFAULT

    val homeViewModelStore by viewModels<UniHomeModel>()
    private val searchViewModelStore by viewModels<SearchViewModel>()

    /**
     * World ids already reported as impressions; onRefresh clears it, so cards seen again after a
     * refresh are reported again.
     */
    private val impressedIds: MutableSet<String> = mutableSetOf()

    // Impressions reported before the list is ready; flushed in setLoading(true).
    private val pendingImpressions: LinkedBlockingQueue<GameImprData> = LinkedBlockingQueue()

    /**
     * Sets the hint text and the function button on every call, then sets the visibility of both
     * from the negated argument.
     */
    fun updateEmptyState(empty: Boolean) {
        (binding as SearchListBinding).refreshLayout.setHintTextRes(R.string.search_empty_hint)
        (binding as SearchListBinding).refreshLayout.setFuncBtn(R.string.create_one,
            ClickDispatcher3(
                this,
                24
            )
        )
        (binding as SearchListBinding).refreshLayout.setHintTextVisible(!empty)
        (binding as SearchListBinding).refreshLayout.setFuncBtnVisible(!empty)
    }

    /**
     * Copies the like count and liked flag onto the first card whose bud id matches, then redraws
     * the whole list; if no card matches, nothing changes.
     */
    @Subscribe
    fun onLikeUpdate(likeResult: LikeResult) {
        val adapter = adapter
        adapter.data.find {
            it.bud?.id == likeResult.id
        }?.let {
            it.bud?.like_num = likeResult.like_num
            it.bud?.liked = likeResult.liked
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Replaces the list with the posted result. More pages are offered when at least 20 worlds
     * came back: 20 offers more, 19 does not. The result is kept so the page view can be reported
     * now or on a later resume.
     */
    @Subscribe
    fun onSearchSuccess(searchResult: SearchResult) {
        searchTarget = searchResult.targetId
        adapter.setList(searchResult.world_list.map {
            BudListItem(1).apply {
                bud = it
            }
        })
        (binding as SearchListBinding).refreshLayout.finishLoading(
            false, searchResult.world_list.size >= 20, searchResult.world_list.isEmpty()
        )
        this.searchResult = searchResult
        if (searchResult.world_list.isEmpty()) {
            updateEmptyState(true)
        } else {
            updateEmptyState(false)
        }
        trackResultShow()
    }

    /**
     * Sends the result-shown page view only when a result is stored and the fragment is visible;
     * type is 1 for a non-empty result and 0 otherwise.
     */
    fun trackResultShow() {
        val localSearchResult = searchResult
        if (localSearchResult != null && visible) {
            TrackEvent.create("pv", "page_name", "search", "campaign", "search")
                .putString("page_element", "result_show")
                .putInt(if (localSearchResult.world_list.isNotEmpty()) 1 else 0, "type")
                .putString("tab", "")
                .putString("source", localSearchResult.source)
                .putLong(localSearchResult.interval, "interval")
                .track()
        }

    }

    override fun onStop() {
        super.onStop()
        visible = false
    }

    override fun onResume() {
        super.onResume()
        visible = true
        trackResultShow()
    }

    /**
     * Does nothing before the view exists. Otherwise it clears the list and loading state, gives
     * the new query a fresh searchId and requests its first page with the given markId.
     */
    override fun onSelected(content: String, markId: String) {
        if (!isViewReady()) {
            return
        }
        adapter.setList(ArrayList())
        (binding as SearchListBinding).refreshLayout.resetLoading()
        searchTarget = content
        searchId = System.currentTimeMillis()
        loadPage(markId, false)
    }

    /**
     * An unseen id is tracked at once when ready, or queued otherwise; the queue is not
     * deduplicated, so setLoading checks again.
     */
    override fun onItemAction(index: Int, data: BudEntity) {
        if (!impressedIds.contains(data.id)) {
            if (ready) {
                buildImpressionEvent(data, index).track()
                impressedIds.add(data.id)
            } else {
                pendingImpressions.add(GameImprData(data, index))
            }
        }
    }

    /**
     * Resets impression deduplication and drops queued impressions, so nothing from before the
     * refresh is sent later.
     */
    override fun onRefresh() {
        impressedIds.clear()
        pendingImpressions.clear()
    }

    /**
     * On true, drains the queue in order and skips ids already tracked, which covers a card that
     * was queued twice. poll returns null on an empty queue, hence the null check.
     */
    override fun setLoading(ready: Boolean) {
        this.ready = ready
        if (ready) {
            while (pendingImpressions.isNotEmpty()) {
                val impressionData = pendingImpressions.poll()
                if (impressionData != null && !impressedIds.contains(impressionData.budEntity.id)) {
                    buildImpressionEvent(impressionData.budEntity, impressionData.index).track()
                    impressedIds.add(impressionData.budEntity.id)
                }
            }
        }
    }

    /**
     * Builds the event without sending it; callers call track() and record the id. is_filter is
     * true for every sort order except DEFAULT.
     */
    fun buildImpressionEvent(budEntity: BudEntity, index: Int): TrackEvent {
        return TrackEvent.create("impr", "page_name", "search_list", "sub_page_name", "work")
            .putString("campaign", "")
            .putString("page_element", "world_card")
            .putString("world_id", budEntity.id)
            .putString("area", LoginModel.userInfo.region)
            .putInt(index, "idx")
            .putBoolean("is_filter", sortOrder != SortOrder.DEFAULT)
            .putString("content", this.searchTarget)
            .putLong(searchId, "search_id")
            .putInt(budEntity.act_num, "play_counts")
    }

    /**
     * Wires the list's own load requests to loadPage with an empty markId, reads the initial query
     * and then requests the first page before the observers below are registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val gridLayoutManager = GridLayoutManager(activity, 2)
        (binding as SearchListBinding).refreshLayout.setLoadMoreEnabled(true)
        (binding as SearchListBinding).refreshLayout.setRefreshEnabled(true)
        (binding as SearchListBinding).refreshLayout.recyclerView.layoutManager = gridLayoutManager
        (binding as SearchListBinding).refreshLayout.recyclerView.adapter = adapter
        (binding as SearchListBinding).refreshLayout.loadDataListener = (object :
            UniListView.LoadDataListener {
            override fun onLoadData(loadMore: Boolean) {
                loadPage("", loadMore)
            }
        })
        searchTarget = arguments?.getString("targetId", "")
        loadPage("", false)
        (binding as SearchListBinding).modelMenuRv.visibility = View.GONE
        (binding as SearchListBinding).normalMenuRv.visibility = View.VISIBLE
        (binding as SearchListBinding).normalMenuRv.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (binding as SearchListBinding).normalMenuRv.adapter =
            SearchTagAdapter(
                listOf(
                    SortOrder.DEFAULT,
                    SortOrder.NEWLY_PUBLISHED,
                    SortOrder.MOST_PLAYED,
                )
            ) {
                // The order is stored before loadPage, so the reload already uses the chosen sort.
                sortOrder = it
                loadPage("", false)
                val trackEvent = TrackEvent("click")
                trackEvent.setPageName("search")
                trackEvent.putString("campaign", "search")
                trackEvent.setPageElement("filter_click")
                trackEvent.putString("sort_order", it.name)
                trackEvent.track()
            }
        // Reposting the like result on EventBus lets onLikeUpdate in this and any other registered
        // subscriber update their cards.
        viewLifecycleOwner.observe(this.homeViewModelStore.likeState) { likeResult ->
            hideLoading()
            EventBus.getDefault().post(likeResult)
            GameDetailActivity.handleLikeResult(likeResult)
        }
        // Marks the first card with the reviewed id as reviewed; an id not in the list is ignored.
        viewLifecycleOwner.observe(this.homeViewModelStore.reviewedBudState) {
            hideLoading()
            val find = adapter.data.find { it1 ->
                it1.bud?.id == it.id
            }
            if (find != null) {
                find.bud?.reviewed = 1
                adapter.notifyDataSetChanged()
            }
        }
        viewLifecycleOwner.observe(this.homeViewModelStore.error) {
            hideLoading()
            it.message?.copyToClipboard()
        }

        viewLifecycleOwner.observe(this.searchViewModelStore.results) {
            // On error the list stops loading with the message as hint, or an empty hint when the
            // message is null, and the cursor is left unchanged.
            if (it.error != null) {
                (binding as SearchListBinding).refreshLayout.finishLoadWithHint(
                    it.error?.message ?: "", it.loadMore
                )
            } else {
                // The result says whether its request was a first page (the list's own first load
                // and this fragment's may both answer one): a first page replaces the list and
                // updates the empty state; a paging request only appends.
                if (!it.loadMore) {
                    adapter.setList(it.data.map { bud ->
                        BudListItem(1).apply {
                            this.bud = bud
                        }
                    })
                    if (it.data.isEmpty()) {
                        updateEmptyState(true)
                    } else {
                        updateEmptyState(false)
                    }
                } else {
                    adapter.addData(it.data.map { bud ->
                        BudListItem(1).apply {
                            this.bud = bud
                        }
                    })
                }

                // Kept for the next load-more request. For example, a first page requested with
                // cursor 0 that returns cursor 20 makes the next page request send 20.
                cursor = it.cursor
                (binding as SearchListBinding).refreshLayout.finishLoading(
                    it.loadMore,
                    it.hasMore, it.data.isEmpty()
                )
            }
        }
        viewLifecycleOwner.observe(this.searchViewModelStore.error) {
            hideLoading()
            it.message?.copyToClipboard()
        }
    }

    /**
     * A first page always starts from INITIAL_CURSOR; a load-more request reuses the cursor from
     * the last successful result.
     */
    fun loadPage(markId: String, loadMore: Boolean) {
        if (!loadMore) {
            cursor = INITIAL_CURSOR
        }
        searchViewModelStore.fetchSearch((searchTarget ?: ""), sortOrder.value, cursor, markId)
    }

    /**
     * Registers for EventBus each time a binding is created; onDestroyView unregisters, so posted
     * results and likes only reach a fragment that has a view.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        EventBus.getDefault().register(this)
        return SearchListBinding.inflate(inflater, parent, false)
    }

    /**
     * Left empty; the first load is started in onViewCreated instead.
     */
    override fun lazyLoad() {}
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    companion object {
        private const val INITIAL_CURSOR = 0
    }

    /**
     * Created on first access and shared by onViewCreated and every observer; this fragment is
     * passed in and the click listener is replaced after construction.
     */
    val adapter: BudAdapter by lazy {
        BudAdapter(
            WorldItemClickListener(this), null, null, this
        ).apply {
            clickListener = BrilaRixListener(this@SearchFragment)
        }
    }
}
