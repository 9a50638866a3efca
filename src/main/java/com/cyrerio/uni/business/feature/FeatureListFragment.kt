package com.cyrerio.uni.business.feature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.feature.model.BudCardAdapter
import app.ui4.observe
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import app.clicks.ClickDispatcher
import app.feature.tracking.TrackedFragment
import app.feature.tracking.SaveStorePageIndexSuspend
import app.feature.tracking.ModelCoverClickListener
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
    }

    val sourcePage: String by lazy { arguments?.getString("from") ?: "" }

    val category: Int by lazy { arguments?.getInt("category", 0) ?: 0 }

    val pageType: Int by lazy { arguments?.getInt("page_type", 0) ?: 0 }

    val subPageName: String by lazy { arguments?.getString("sub_page_name") ?: "" }

    val workTag: WorkTag? by lazy {
        @Suppress("DEPRECATION")
        arguments?.getSerializable("modelTag") as? WorkTag
    }

    /** Time filter range in seconds; 0 and Int.MAX_VALUE mean "all time". */
    var beginTime: Int = 0
    var endTime: Int = Int.MAX_VALUE

    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /** Whether this page may load (it is the visible page of the store). */
    var loadingEnabled: Boolean = false
        private set

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding =
        HomeTabsBinding.inflate(inflater, parent, false)

    fun getViewBinding(): ViewBinding = binding

    val featureModel: UniFeatureModel by viewModels()

    /** The works of the page; a card opens the work's detail (ModelCoverClickListener). */
    val adapter: BudCardAdapter by lazy {
        BudCardAdapter("store", null).apply {
            onEntityAction = ModelCoverClickListener(this@FeatureListFragment, "store")::onBudPosition
        }
    }

    /** The store tab a work is shown and reported under: its category's tab. */
    fun tabOf(budEntity: BudEntity): String = FeatureTabs.forType(budEntity.category, reported = true).tabName

    /** Offset of the next page; 0 loads the first. */
    private var nextStart = 0

    override fun onBindingReady() {
        // Tab 10 of ClickDispatcher toggles the scripts filter and closes the others.
        binding.sectionTitleView.setOnClickListener(ClickDispatcher(this, 10))
        binding.uniListView.recyclerView.layoutManager = GridLayoutManager(context, 2)
        binding.uniListView.recyclerView.adapter = adapter
        binding.uniListView.setLoadMoreEnabled(true)
        binding.uniListView.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(isLoadMore: Boolean) {
                loadData(isLoadMore)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe(featureModel.listLiveData) { result ->
            if (result.error != null) {
                binding.uniListView.finishLoadWithHint(result.error.message ?: "", result.loadMore)
                return@observe
            }
            if (result.loadMore) adapter.addData(result.data) else adapter.setList(result.data)
            nextStart = result.skip
            binding.uniListView.finishLoading(result.loadMore, result.hasMore, !result.loadMore && result.data.isEmpty())
        }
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
     * works from the page's offset, of its category, time range and tag.
     */
    fun loadData(isLoadMore: Boolean) {
        if (view == null) return
        if (!isLoadMore) nextStart = 0
        val params = mutableMapOf<String, Any>("category" to category, "skip" to nextStart, "limit" to 20)
        if (beginTime != 0 || endTime != Int.MAX_VALUE) {
            params["begin_time"] = beginTime
            params["end_time"] = endTime
        }
        workTag?.let { params["tag"] = it.id }
        featureModel.loadFeatureList(pageType, params, nextStart)
    }
}
