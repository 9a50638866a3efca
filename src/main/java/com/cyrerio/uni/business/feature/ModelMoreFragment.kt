/*
 * Fills a three-column grid for one bud in one of two modes, set by the page_type argument. In
 * remixed mode, load asks UniFeatureModel for pages, and the modelsLiveData observer applies them
 * with the returned skip. In models-used mode, load builds the whole list from the bud's own
 * fields without a request. Both modes start from the list view's load listener.
 */
package com.cyrerio.uni.business.feature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.feature.model.MoreModelsAdapter
import app.feature.tracking.MorePageType
import app.feed.liked.BaseListFragment
import app.ui.binding.ListBinding
import app.ui4.observe
import com.cyrerio.uni.R
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.feature.adapter.MoreModel
import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import com.cyrerio.uni.business.home.entity.BudEntity

/**
 * The one page of [BudMoreListActivity]: for [MorePageType.models_used], the models the work [bud]
 * was made from (its origin, the work it remixes, and the detail's models_used); for
 * [MorePageType.remixed_models], the works remixed from it, 20 a page (cmd=LoadRemixedWorks).
 */
class ModelMoreFragment : BaseListFragment<ListBinding>() {

    /**
     * A missing argument means models_used; a name not in MorePageType makes valueOf throw.
     */
    val pageType: MorePageType by lazy {
        MorePageType.valueOf(arguments?.getString("page_type") ?: MorePageType.models_used.name)
    }

    /**
     * Without a bud, load returns at once and no rows are set.
     */
    val bud: BudEntity? by lazy { arguments?.getSerializable("bud") as? BudEntity }

    private val viewModel by viewModels<UniFeatureModel>()
    private val adapter by lazy { MoreModelsAdapter(this) }
    /**
     * Offset of the next remixed page, copied from each successful result.
     */
    private var skip = 0

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListBinding {
        val v = inflater.inflate(R.layout.fragment_game_home_list, container, false)
        // Throws, naming the id's resource, when the layout has no refresh_layout view.
        val refreshLayout = androidx.viewbinding.ViewBindings.findChildViewById<View>(v, R.id.refresh_layout) as UniListView?
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.refresh_layout))
        return ListBinding(v as ConstraintLayout, refreshLayout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.list.setRefreshEnabled(false)
        // Only remixed mode pages; the models-used list is complete in one pass.
        binding.list.setLoadMoreEnabled(pageType == MorePageType.remixed_models)
        binding.list.recyclerView.adapter = adapter
        // The list asks for its first page itself once laid out; BackStackListener asks again when
        // the page comes back to the front.
        binding.list.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(isLoadMore: Boolean) = load(isLoadMore)
        }
        observe(this, viewModel.modelsLiveData) {
            if (it.error != null) {
                binding.list.finishLoadWithHint(it.error.message ?: "", it.loadMore)
            } else {
                val models = it.data.map { model -> MoreModel(model.category, model) }
                if (it.loadMore) adapter.addData(models) else adapter.setList(models)
                // Takes skip from the result rather than counting rows, so the next page starts
                // there.
                skip = it.skip
                binding.list.finishLoading(it.loadMore, it.hasMore, !it.loadMore && models.isEmpty())
            }
        }
    }

    /** Reloads the page from its start. */
    fun refresh() = binding.list.refresh()

    private fun load(isLoadMore: Boolean) {
        val work = bud ?: return
        if (pageType == MorePageType.remixed_models) {
            // A first page restarts at 0 with flag 0; a further page sends the stored skip with
            // flag 1, so after skip 20 it asks from 20.
            viewModel.getRemixedWorks(work.id, if (isLoadMore) skip else 0, PAGE_SIZE, if (isLoadMore) 1 else 0)
        } else {
            // The work's origin first, then the work it was remixed from, then the models it used.
            val models = mutableListOf<MoreModel>()
            work.origin?.let { models.add(MoreModel(it.category, originBean = it)) }
            // A parent with the origin's id is skipped, so one work is not listed twice.
            work.parent?.takeIf { it.id != work.origin?.id }?.let { models.add(MoreModel(it.category, parentBean = it)) }
            work.models_used?.bud_list?.forEach { models.add(MoreModel(it.category, it)) }
            adapter.setList(models)
            // Ends loading with no further pages; an empty list shows the empty state.
            binding.list.finishLoading(false, false, models.isEmpty())
        }
    }

    /**
     * Empty: loading starts from the list's load listener instead.
     */
    override fun lazyLoad() = Unit

    companion object {
        private const val PAGE_SIZE = 20

        /**
         * The page type is stored by name, so the valueOf in pageType reads it back.
         */
        fun create(pageType: MorePageType, bud: BudEntity) = ModelMoreFragment().apply {
            arguments = bundleOf("page_type" to pageType.name, "bud" to bud)
        }
    }
}
