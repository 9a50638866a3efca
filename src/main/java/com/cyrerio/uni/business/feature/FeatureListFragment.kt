package com.cyrerio.uni.business.feature

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import android.widget.TextView
import app.feature.tracking.FeatureTabClickListener
import androidx.viewbinding.ViewBinding
import app.feature.tracking.BudEntityReviewHandler
import app.home.BudListItem.BudItemMapper.toItemList
import app.home.FeatureWaterfallAdapter
import app.ui4.observe
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import app.clicks.ClickDispatcher
import app.feature.tracking.TrackedFragment
import app.feature.tracking.SaveStorePageIndexSuspend
import app.feature.tracking.ModelCoverClickListener
import app.feature.tracking.StartTimePickedCallback
import app.feature.tracking.EndTimePickedCallback
import app.picker.DateSelectListener
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher
import com.cyrerio.uni.R
import utils.TimePickerUtils
import com.cyrerio.uni.business.home.entity.BudEntity
import kotlinx.coroutines.launch
import app.ui.binding.HomeTabsBinding
import com.cyrerio.config.WorkTag
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One page of the store: the works of one category with filter tabs above them. Arguments:
 * "from" (source page), "category", "page_type", "sub_page_name", "ues_old_adapter", "modelTag".
 * Only the page under the selected store tab loads ([setLoading]).
 */
class FeatureListFragment : TrackedFragment<HomeTabsBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0

        /** The page type and category of the store page that last put in an ad (AdInsertScrollListener). */
        var nextId = 0
        var count = 0

        /** Where the last ad went into a store list; -1 before the first. */
        var lastId = -1
    }

    val sourcePage: String by lazy { arguments?.getString("from") ?: "" }

    val category: Int by lazy { arguments?.getInt("category", 0) ?: 0 }

    val pageType: Int by lazy { arguments?.getInt("page_type", 0) ?: 0 }

    val subPageName: String by lazy { arguments?.getString("sub_page_name") ?: "" }

    val workTag: WorkTag? by lazy {
        @Suppress("DEPRECATION")
        arguments?.getSerializable("modelTag") as? WorkTag
    }

    /** The tag picked in the page's label picker (FeatureWorkTagListener); null for the page's own. */
    var selectedTag: WorkTag? = null

    /** Time filter range in seconds; 0 and Int.MAX_VALUE mean "all time". */
    var beginTime: Int = 0
    var endTime: Int = Int.MAX_VALUE

    /** How a picked start or end hour is shown on its filter. */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    /** The open hour picker; a pick closes it (StartTimePickedCallback, EndTimePickedCallback). */
    var dismissListener: Dialog? = null

    /** Whether this page may load (it is the visible page of the store). */
    var loadingEnabled: Boolean = false
        private set

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding =
        HomeTabsBinding.inflate(inflater, parent, false)

    fun getViewBinding(): ViewBinding = binding

    val featureModel: UniFeatureModel by viewModels()

    /**
     * The works of the page in a two-column waterfall: a card opens the work's detail
     * (ModelCoverClickListener), its add button puts the work into the user's bag (ItemAddListener),
     * a reviewer's review mark marks it reviewed (BudEntityReviewHandler).
     */
    val adapter: FeatureWaterfallAdapter by lazy {
        FeatureWaterfallAdapter(ItemAddListener(this, "store"), ModelCoverClickListener(this, "store"), null).apply {
            itemListener = BudEntityReviewHandler(this@FeatureListFragment)
        }
    }

    /** The works shown, in order. */
    val works: List<BudEntity> get() = adapter.data.mapNotNull { it.bud }

    /** The store tab a work is shown and reported under: its category's tab. */
    fun tabOf(budEntity: BudEntity): String = FeatureTabs.forType(budEntity.category, reported = true).tabName

    /** The tab an add is recorded under (ItemAddListener): the work's store tab. */
    fun resolveTabName(budEntity: BudEntity): String = tabOf(budEntity)

    /** An add went out: a loading dialog until the backend answers. */
    fun onItemAdded() = showLoading()

    /** Draws the cards again (a work's state changed). */
    fun refreshList() = adapter.notifyDataSetChanged()

    /** Offset of the next page; 0 loads the first. */
    private var nextStart = 0

    override fun onBindingReady() {
        // Tab 10 of ClickDispatcher toggles the scripts filter and closes the others.
        binding.sectionTitleView.setOnClickListener(ClickDispatcher(this, 10))
        // The time tab (SharedClickDispatcher 16) opens the time row: "all time" until its start or end is picked
        // in an hour picker, whose pick filters the list and reloads it.
        binding.footerView.setOnClickListener(SharedClickDispatcher(this, 16))
        binding.titleView.isSelected = true
        binding.captionView.setOnClickListener { pickTime(StartTimePickedCallback(this)) }
        binding.counterView.setOnClickListener { pickTime(EndTimePickedCallback(this)) }
        // A store page puts native ads between the works when the list is dragged.
        if (parentFragment is StoreFeatureParentFragment) {
            binding.uniListView.recyclerView.addOnScrollListener(AdInsertScrollListener(this))
        }
        // The store's "all" page shows the gallery of work types; a type opens its own list.
        if (category == 0 && parentFragment is StoreFeatureParentFragment) {
            binding.typeGallery.visibility = View.VISIBLE
            binding.typeGallery.setListener(FeatureTabNavigator(this))
        }
        binding.uniListView.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.uniListView.recyclerView.adapter = adapter
        binding.uniListView.setLoadMoreEnabled(true)
        binding.uniListView.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(isLoadMore: Boolean) {
                loadData(isLoadMore)
            }
        }
    }

    /** Opens the hour picker (today at the picked hour) with its confirm bar and hours shown. */
    private fun pickTime(listener: DateSelectListener) {
        dismissListener = TimePickerUtils.create(activity, "", listener).apply {
            findViewById<View>(R.id.rv_topbar)?.visibility = View.VISIBLE
            findViewById<View>(R.id.hours)?.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe(featureModel.listLiveData) { result ->
            if (result.error != null) {
                binding.uniListView.finishLoadWithHint(result.error.message ?: "", result.loadMore)
                return@observe
            }
            val items = ArrayList(result.data).toItemList()
            if (result.loadMore) adapter.addData(items) else adapter.setList(items)
            nextStart = result.skip
            binding.uniListView.finishLoading(result.loadMore, result.hasMore, !result.loadMore && result.data.isEmpty())
        }
        // An add went through: the card shows the work as added, with the backend's add count.
        observe(featureModel.obtainResult) { obtained ->
            hideLoading()
            works.firstOrNull { it.id == obtained.budEntityId }?.let {
                it.added = true
                it.act_num = obtained.act_num
                refreshList()
            }
        }
        observe(featureModel.errorLiveData) { hideLoading() }
        // A review went through (BudEntityReviewHandler): its mark shows it.
        observe(featureModel.reviewedBud) { refreshList() }
    }

    override fun onResume() {
        super.onResume()
        // A store page (not FeatureListActivity's list) is kept as the store's last page and
        // category, which the store reopens on (FeatureFragment, StoreFeatureParentFragment).
        if (parentFragment is StoreFeatureParentFragment) {
            lifecycleScope.launch { SaveStorePageIndexSuspend(this@FeatureListFragment)() }
        }
    }

    override fun initData() {
        loadData(false)
    }

    fun setLoading(enabled: Boolean) {
        loadingEnabled = enabled
        if (enabled) loadData(false)
    }

    /**
     * Reloads the list for the current filters ([isLoadMore] false) or loads the next page, 20
     * works from the page's offset, of its category, time range and tag (the picked one, else the page's).
     */
    fun loadData(isLoadMore: Boolean) {
        if (view == null) return
        if (!isLoadMore) nextStart = 0
        val params = mutableMapOf<String, Any>("category" to category, "skip" to nextStart, "limit" to 20)
        if (beginTime != 0 || endTime != Int.MAX_VALUE) {
            params["begin_time"] = beginTime
            params["end_time"] = endTime
        }
        (selectedTag ?: workTag)?.let { params["tag"] = it.id }
        subTypeFilter?.let { params["sub_type"] = it.code }
        featureModel.loadFeatureList(pageType, params, nextStart)
    }

    /** The sub type picked in the category's label row (FeatureTabClickListener); null for all. */
    var subTypeFilter: FeatureTabs.CreateResult? = null

    /** A row of the category's sub types; a tap filters the list by it (FeatureTabClickListener). */
    inner class LabelHeaderAdapter(val items: List<FeatureTabs.CreateResult>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = items[position].label
            holder.itemView.isSelected = items[position] == subTypeFilter
            holder.itemView.setOnClickListener(FeatureTabClickListener(this@FeatureListFragment, this, position))
        }
    }
}
