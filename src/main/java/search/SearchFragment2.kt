/*
 * Shows search results for one query as either a two-column staggered grid of buds or, when type
 * is 1000, a Compose board list, with tag rows above for a result filter and a sort order. A query
 * comes from the arguments or from onSelected, goes to SearchViewModel through requestSearch, and
 * returns through the results observer, which replaces the list or appends a page using skip as
 * the paging cursor. EventBus events registered in createBinding patch single items in place.
 * Impressions are reported once per id: while not visible they are queued, and setLoading(true)
 * drains the queue.
 */
package search

import analytics.TrackEvent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.event.DeleteBudSuccessEvent
import app.event.EditBudSuccessEvent
import app.home.FeatureWaterfallAdapter as BudListAdapter
import app.home.BudListItem
import app.home.ActionClickListener as IndexedClickListener
import app.ui.binding.SearchListBinding
import app.ui.listing.ConfirmDialog
import app.ui4.copyToClipboard
import app.ui4.observe
import com.cyrerio.uni.R
import com.cyrerio.uni.business.ModifyBudName as ModifyNameEvent
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.LikeResult
import com.cyrerio.uni.business.home.entity.ObtainResult
import com.cyrerio.uni.business.home.entity.SearchResult
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.search.viewmodel.SearchViewModel
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionsViewModel
import com.cyrerio.uni.network.ListResult
import logging.AppLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import search.ui.SearchTagAdapter
import app.ui6.ColorResolver
import ui.callback.ActionListener
import ui.callback.ItemActionListener
import java.util.concurrent.LinkedBlockingQueue
import search.HiltBindingFragmentB as SpanStartComparator
import search.GridSpacingDecoration as SearchItemDecoration

/**
 * Acts as the listener for item impressions, tag and sort selection, and search submissions, and
 * as the EventBus subscriber for bud changes; it must stay registered only between createBinding
 * and onDestroyView.
 */
class SearchFragment2 : SpanStartComparator<SearchListBinding>(), ActionListener, ItemActionListener<BudEntity>,
    ActionCallback {

    /**
     * Set in onResume and cleared in onStop; trackPageView reports nothing while it is false.
     */
    private var resumed = false
    //fragment是否可见
    private var visible = false

    /**
     * Stamped in onSelected and sent as search_id on each impression, so it stays 0 until the
     * first onSelected.
     */
    var searchStartTime = 0L

    /**
     * The query text; read from the arguments, then replaced by onSelected and by onSearchSuccess,
     * and sent as "" when null.
     */
    var targetId: String? = null

    val featureModel by viewModels<UniFeatureModel>()
    val searchModel by viewModels<SearchViewModel>()
    val collectionsModel by viewModels<CollectionsViewModel>()

    /**
     * Also filters load-more pages, so a card already reported is not appended again; onRefresh
     * empties it.
     */
    private val addedIds: LinkedHashSet<String> = LinkedHashSet()//曝光埋点id集合
    /**
     * Impressions seen while not visible wait here until setLoading(true) reports them.
     */
    private val pendingItems: LinkedBlockingQueue<WorkImprModel> = LinkedBlockingQueue()

    /**
     * Only set by onSearchSuccess; until then trackPageView returns early.
     */
    private var searchResult: SearchResult? = null
    /**
     * Built on first access, so hideTopLeftBadge uses whatever type holds at that moment; in
     * onViewCreated the first access comes after type is read from the arguments.
     */
    val adapter: BudListAdapter by    lazy {
        val t = BudListAdapter(
            SearchAddClickHandler(this),
            SearchCoverClickHandler(this),
            this
        )
        t.hideTopLeftBadge = FeatureTabs.forType(type).results.isEmpty()
        t.itemListener = BudReviewListener(this)
        t
    }

    /**
     * -1 until the arguments are read; 1000 switches every path to the board search in
     * collectionsModel.
     */
    var type = -1
    /**
     * Paging offset sent with each bud search: reset to NO_TYPE for a first page, then taken from
     * each successful result's cursor.
     */
    private var skip = 20

    /**
     * Along with sortOrder, this is sent with each request, marks the selected tag, and makes
     * is_filter true when either differs from its default.
     */
    var filter: FeatureTabs.CreateResult =
        FeatureTabs.CreateResult.ALL
    var sortOrder: SortOrder =
        SortOrder.DEFAULT

    override fun lazyLoad() {
    }

    /**
     * Registration happens here, when the binding is inflated, and is undone in onDestroyView.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): SearchListBinding {
        EventBus.getDefault().register(this)
        return SearchListBinding.inflate(inflater, parent, false)
    }

    /**
     * Called from both onResume and onSearchSuccess, so a page view goes out once both a result
     * and a resumed state exist, and again on each later resume. type is 1 for a non-empty result
     * list and 0 otherwise; interval falls back to -1.
     */
    fun trackPageView() {
        if (searchResult == null || !resumed) return
        val event = TrackEvent.create(
            "pv",
            "page_name", "search",
            "campaign", "search"
        )
        event.putString("page_element", "result_show")
        event.putInt(
            if ((searchResult?.model_list?.isNotEmpty() == true)) 1 else 0,
            "type"
        )
        event.putString("tab", FeatureTabs.forType(type).tabName)
        event.putString("source", searchResult?.source)
        event.putLong(searchResult?.interval ?: -1L, "interval")
        event.track()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "type" argument gives 0 from the Bundle, not -1; only missing arguments give
        // -1.
        targetId = arguments?.getString("targetId", "")
        type = arguments?.getInt("type") ?: -1
        binding.modelMenuRv.isVisible = FeatureTabs.forType(type, true).results.isNotEmpty()
        binding.normalMenuRv.isVisible = true

        binding.modelMenuRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        val modelMenuItems = ArrayList<FeatureTabs.CreateResult>()
        FeatureTabs.forType(type, true).results.forEach {
            modelMenuItems.add(it)
        }

        // ALL is put first only when the plain forType lookup has results and the list from
        // forType(type, true) lacks it; with no results the row keeps just those items and may be
        // hidden.
        if (FeatureTabs.forType(type).results.isNotEmpty()) {
            if (!modelMenuItems.contains(FeatureTabs.CreateResult.ALL)) {
                modelMenuItems.add(0, FeatureTabs.CreateResult.ALL)
            }
        }

        binding.modelMenuRv.adapter = TagAdapter(modelMenuItems)

        binding.normalMenuRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        binding.normalMenuRv.adapter = SearchTagAdapter(
            listOf(SortOrder.DEFAULT, SortOrder.NEWLY_PUBLISHED,SortOrder.MOST_ADDED),
            SortSelectedHandler(this)
        )

        // Boards use the Compose container and hide the refresh layout; every other type uses the
        // refresh layout with a two-column vertical staggered grid.
        if (type == 1000) {
            binding.refreshLayout.isVisible = false
            binding.composeViewContainer.isVisible = true

            binding.composeViewContainer.setContent {
                BoardSearchListWidget(this,collectionsModel, R.string.collect_all_boards_contents)
            }
        } else {
            binding.refreshLayout.isVisible = true
            binding.composeViewContainer.isVisible = false
            binding.refreshLayout.setRefreshEnabled(true)
            binding.refreshLayout.setLoadMoreEnabled(true)
            binding.refreshLayout.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            binding.refreshLayout.recyclerView.adapter = adapter
            binding.refreshLayout.recyclerView.addItemDecoration(SearchItemDecoration())
            binding.refreshLayout.loadDataListener = LoadDataListener(this)
        }

        with(featureModel) {
            // The value is hidden from loading and re-posted on the bus; if it is an ObtainResult,
            // it comes back to onAddedUpdate, which updates the matching card.
            viewLifecycleOwner.observe(obtainResult) {
                hideLoading()
                EventBus.getDefault().post(it)
            }
            viewLifecycleOwner.observe(reviewedBud) {
                hideLoading()
                // Only the first item with the reviewed id is marked, then the whole list is
                // redrawn.
                adapter.data.find { bud -> bud.bud?.id == it.id }?.apply {
                    bud?.reviewed = 1
                    adapter.notifyDataSetChanged()
                }
            }
            viewLifecycleOwner.observe(error) {
                hideLoading()
                // 1401 opens a confirm dialog with the purchase-limit text; any other error only
                // copies its message to the clipboard.
                when (it.code) {
                    1401 -> {
                        ConfirmDialog.show(
                            requireContext(),
                            getString(R.string.models_purchased_limit),
                            "", getString(R.string.cancel), getString(R.string.ok), true,
                            BagOpenListener(this@SearchFragment2)
                        )
                    }
                    else -> {
                        it.message?.copyToClipboard()
                    }
                }
            }
        }
        viewLifecycleOwner.observe(searchModel.results) {
            if (it.error != null) {
                // On error, no list change is made and skip keeps its old value, so a retried
                // load-more asks for the same page.
                binding.refreshLayout.finishLoadWithHint(it.error?.message ?: "", it.loadMore)
            } else {
                // A first-page result (its request not a load-more; the list's own first load and
                // this fragment's may both answer one) replaces the whole list, any other appends.
                if (!it.loadMore) {
                    searchBudResult(it)
                } else {
                    AppLogger.log(
                        "test.log", "searchBudResult2: ${it.data.size}," +
                                " skip: $skip"
                    )
                    val collect = it.data.map { entity -> BudListItem(1).apply {
                        bud = entity
                    } } as ArrayList<BudListItem>
                    // Example: a page with ids a and b where a was already reported appends only
                    // b. Ids that were shown but never reported are not filtered.
                    collect.removeIf { item ->
                        addedIds.contains(item.bud?.id)
                    }
                    adapter.addData(collect)
                }
                // The next load-more starts from this cursor.
                skip = it.cursor
                binding.refreshLayout.finishLoading(it.loadMore, it.hasMore, it.data.isEmpty())
            }
        }

        // First request: an empty markId and no load-more for buds, or a board search keyed by
        // targetId with the sort value as page.
        if (type != 1000) {
            requestSearch("", false)
        } else {
            collectionsModel.page.value = sortOrder.value
            collectionsModel.searchTargetId.value = targetId ?: ""
            CollectionsViewModel.searchBoards(collectionsModel, false)
        }
    }

    override fun onDestroyView() {
        // Unregistering before super keeps bus events from reaching views that are being torn
        // down.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Binds the filter tags; a tag is drawn as selected when it equals filter, so after filter
     * changes the adapter must be redrawn.
     */
    inner class TagAdapter(private val items: ArrayList<FeatureTabs.CreateResult>) :
        RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

        inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val root: View = itemView
            val label: TextView = itemView.findViewById(R.id.item_view_work_search_selector_tv)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
            return TagViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_view_work_search_selector, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
            val modelType = items[position]
            holder.label.setText(modelType.label)
            val selected: Boolean = modelType == filter
            if (selected) {
                holder.root.setBackgroundResource(R.drawable.bg_search_tag_selector)
                holder.label.setTextColor(ColorResolver.resolveColor(R.color.text_color_1))
            } else {
                // Fully transparent background for unselected tags.
                holder.root.setBackgroundColor(Color.parseColor("#00000000"))
                holder.label.setTextColor(ColorResolver.resolveColor(R.color.text_color_3))
            }
            // Clicks go to IndexedClickListener with this fragment, the tag, this adapter and 4.
            holder.root.setOnClickListener(IndexedClickListener(this@SearchFragment2, modelType, this, 4))
        }
    }

    /**
     * Called with the emptiness of each first-page result, from both onSearchSuccess and
     * searchBudResult; the hint text and button are set every time, before their visibility.
     */
    fun updateEmptyState(isEmpty: Boolean) {
        binding.refreshLayout.setHintTextRes(R.string.search_empty_hint)
        binding.refreshLayout.setFuncBtn(R.string.create_one, OnClickDispatcher(this, 0))
        // The flag is inverted when passed on, so true hides the hint and button and disables
        // refresh, and false does the reverse.
        binding.refreshLayout.setHintTextVisible(!isEmpty)
        binding.refreshLayout.setFuncBtnVisible(!isEmpty)
        binding.refreshLayout.setRefreshEnabled(!isEmpty)
    }

    fun requestSearch(markId: String, isLoadMore: Boolean) {
        // A fresh search restarts at offset 0; load-more keeps the cursor from the last result.
        if (!isLoadMore) skip = NO_TYPE
        searchModel.searchBud(targetId ?: "", skip, type, sortOrder.value, filter.value, markId)
    }

    @Subscribe
    fun onEditBud(event: EditBudSuccessEvent) {
        // Each bus handler updates only the first card with the event's id, then redraws the whole
        // list; events for ids not on screen are ignored.
        adapter.data.find { it.bud?.id == event.budEntity.id }?.let {
            it.bud?.labels = event.budEntity.labels
            adapter.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onAddedUpdate(obtainResult: ObtainResult) {
        adapter.data.find { it.bud?.id == obtainResult.budEntityId }?.let {
            it.bud?.act_num = obtainResult.act_num
            it.bud?.added = true
            adapter.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onDeleteBudSuccessEvent(status: DeleteBudSuccessEvent) {
        adapter.data.find { it.bud?.id == status.budEntity.id }?.let {
            it.bud?.added = false
            adapter.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onLikeUpdate(likeResult: LikeResult) {
        adapter.data.find { it.bud?.id == likeResult.id }?.let {
            it.bud?.like_num = likeResult.like_num
            it.bud?.liked = likeResult.liked
            adapter.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onModifyName(status: ModifyNameEvent) {
        adapter.data.find { it.bud?.id == status.budEntity.id }?.let {
            it.bud?.name = status.budEntity.name
            it.bud?.intro = status.budEntity.intro
            it.bud?.labels = status.budEntity.labels
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Clearing both sets lets every card be reported again after a refresh; skip is not touched
     * here.
     */
    override fun onRefresh() {
        pendingItems.clear()
        addedIds.clear()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        trackPageView()
    }

    override fun onStop() {
        super.onStop()
        resumed = false
    }

    /**
     * Builds but does not send the event; callers call track() once its id is newly added to
     * addedIds.
     */
    fun getItemImpressionEvent(budEntity: BudEntity, position: Int): TrackEvent {
        val event = TrackEvent.create(
            "impr",
            "page_name", "search_list",
            "campaign", "model"
        )
        event.putString("tab", FeatureTabs.forType(budEntity.category).tabName)
        event.putString("sub_page_name", "work")
        event.putString("page_element", "model_card")
        event.putString("area", LoginModel.userInfo.region)
        event.putString("model_id", budEntity.id)
        event.putInt(position, "idx")
        // true whenever the sort is not DEFAULT or the filter is not ALL.
        event.putBoolean("is_filter", sortOrder != SortOrder.DEFAULT || filter != FeatureTabs.CreateResult.ALL)
        event.putString("content", targetId)
        event.putLong(searchStartTime, "search_id")
        event.putInt(budEntity.act_num, "add_counts")
        return event
    }

    /**
     * The flag passed in becomes the visibility flag. On true the queue is drained, and a card is
     * reported only if its id is new to addedIds. Example: queued (a,0), (a,0), (b,1) reports a
     * once and b once. On false nothing is drained.
     */
    override fun setLoading(loading: Boolean) {
        visible = loading
        if (visible) {
            while (pendingItems.isNotEmpty()) {
                pendingItems.poll()?.apply {
                    if (addedIds.add(data.id)) getItemImpressionEvent(data, position).track()
                }
            }
        }
    }

    /**
     * An unreported id is reported at once when visible, or else queued; the same id may be queued
     * more than once, and setLoading removes the repeats.
     */
    override fun onItemAction(position: Int, data: BudEntity) {
        if (!addedIds.contains(data.id)) {
            //不可见时先暂存，可见后再补报曝光
            if (visible) {
                getItemImpressionEvent(data, position).track()
                addedIds.add(data.id)
            } else {
                pendingItems.add(WorkImprModel(data, position))
            }
        }
    }

    /**
     * Replaces the list from a posted result; more pages are assumed when it holds at least 20
     * models, so 20 gives hasMore true and 19 gives false.
     */
    @Subscribe
    fun onSearchSuccess(searchResult: SearchResult) {
        targetId = searchResult.targetId
        adapter.setList(searchResult.model_list.map { BudListItem(1).apply {
            bud = it
        }  })
        binding.refreshLayout.finishLoading(false, searchResult.model_list.size >= 20, searchResult.model_list.isEmpty())
        this.searchResult = searchResult

        if (searchResult.model_list.isEmpty()) {
            updateEmptyState(true)
        } else {
            updateEmptyState(false)
        }
        trackPageView()
    }

    override fun onSelected(content: String, markId: String) {
        // Nothing is reset or requested before the view is ready.
        if (!isViewReady()) return
        // The old list and the loading state are cleared before the new request, so a late
        // load-more cannot append to the new query's list.
        adapter.setList(ArrayList())
        binding.refreshLayout.resetLoading()
        searchStartTime = System.currentTimeMillis()
        if (type == 1000) {
            collectionsModel.page.value = sortOrder.value
            collectionsModel.searchTargetId.value = content
            CollectionsViewModel.searchBoards(collectionsModel, false)
        } else {
            targetId = content
            requestSearch(markId, false)
        }
    }

    /**
     * Replaces the whole list with the first page, wrapping each entity in BudListItem(1), then
     * sets the empty state from that page.
     */
    private fun searchBudResult(it: ListResult<BudEntity>) {
        AppLogger.log("test.log", "searchBudResult: ${it.data.size}, skip: $skip")
        adapter.setList(it.data.map { entity -> BudListItem(1).apply {
            bud = entity
        } })
        if (it.data.isEmpty()) {
            updateEmptyState(true)
        } else {
            updateEmptyState(false)
        }
    }

    companion object {
        /**
         * The offset used for a first page.
         */
        const val NO_TYPE = 0
    }
}
