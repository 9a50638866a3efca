package com.cyrerio.uni.business.feature

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.clicks.ClickDispatcher
import app.feature.tracking.TrackedFragment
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

    override fun onBindingReady() {
        // Tab 10 of ClickDispatcher toggles the scripts filter and closes the others.
        binding.sectionTitleView.setOnClickListener(ClickDispatcher(this, 10))
    }

    override fun initData() {
        loadData(false)
    }

    fun setLoading(enabled: Boolean) {
        loadingEnabled = enabled
        if (enabled) loadData(false)
    }

    /**
     * Reloads the list for the current filters ([isLoadMore] false) or loads the next page. The
     * store list request is not written yet, so the list only stops its loading animation.
     */
    fun loadData(isLoadMore: Boolean) {
        if (view == null) return
        binding.uniListView.stopLoadingAnimation()
    }
}
