/*
 * Shows a two-column grid of promotable works with pull-to-refresh and load-more, using one of two
 * adapters picked by the "type" argument. The list view's load callback asks the view model for a
 * page starting at loadedCount, and a refresh first resets that offset to 0. Each of the two
 * LiveData observers replaces its adapter's data when the offset is 0 and appends otherwise,
 * reports the page result to the list view, then advances the shared offset by the page size. The
 * observers are registered before the first load is triggered, so the first page is not missed.
 */
package com.cyrerio.uni.business.boost

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.boost.HiltBoostFragment
import app.promote.voucher.PromotableWorkAdapter
import app.ui.binding.PromotableWorkBinding
import com.cyrerio.uni.business.components.UniListView
import app.ui4.LiveDataObserver
import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel

class BoostFragment : HiltBoostFragment<PromotableWorkBinding>() {
    /**
     * A missing argument falls back to 1, which selects typeOneAdapter; any other value selects
     * typeTwoAdapter.
     */
    val promoteType by lazy {
        arguments?.getInt("type") ?: 1
    }

    val viewModel: BoostViewModel by viewModels()

    // Paging offset, shared by both observers
    var loadedCount = 0

    val typeOneAdapter by lazy {
        PromotableWorkAdapter(BudPromoteListener())
    }

    val typeTwoAdapter by lazy {
        PromotableWorkAdapter(BudPromoteTapListener())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listView.apply {
            setLoadMoreEnabled(true)
            setRefreshEnabled(true)
            loadDataListener = object : UniListView.LoadDataListener {
                override fun onLoadData(isLoadMore: Boolean) {
                    // Resetting to 0 on refresh also makes the observers replace the list instead
                    // of appending to it.
                    if (!isLoadMore) loadedCount = 0
                    viewModel.loadPromotableWorks(promoteType, loadedCount)
                }
            }

            recyclerView.layoutManager = GridLayoutManager(context, 2)
            recyclerView.adapter = if (promoteType == 1) typeOneAdapter
            else typeTwoAdapter
            recyclerView.addItemDecoration(GridSpacingDecoration())
        }

        LiveDataObserver.observe(
            this,
            viewModel.promotableWorksType1
        ) { promotableWorksBean ->
            if (loadedCount == 0) {
                typeOneAdapter.setNewData(
                    promotableWorksBean.works.toMutableList()
                )
            } else {
                typeOneAdapter.addData(promotableWorksBean.works)
            }

            // Passes whether this page was a load-more, whether it held at least 20 works, and
            // whether it was empty.
            binding.listView.finishLoading(
                loadedCount != 0,
                promotableWorksBean.works.size >= 20,
                promotableWorksBean.works.isEmpty()
            )
            // The offset advances only after finishLoading has read the old value; for example, a
            // first page of 20 leaves loadedCount at 20, and the next load-more requests from 20.
            loadedCount += promotableWorksBean.works.size
        }

        LiveDataObserver.observe(
            this,
            viewModel.promotableWorksType2
        ) { promotableWorksBean ->
            if (loadedCount == 0) {
                typeTwoAdapter.setNewData(
                    promotableWorksBean.works.toMutableList()
                )
            } else {
                typeTwoAdapter.addData(promotableWorksBean.works)
            }

            binding.listView.finishLoading(
                loadedCount != 0,
                promotableWorksBean.works.size >= 20,
                promotableWorksBean.works.isEmpty()
            )
            // Both observers advance the same counter, so the offset is correct only for the type
            // this fragment actually loads.
            loadedCount += promotableWorksBean.works.size
        }

        // Resetting before the first trigger makes the first page replace the adapter data rather
        // than append to it.
        loadedCount = 0
        binding.listView.triggerLoadData(false)
    }

    override fun lazyLoad() {
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PromotableWorkBinding {
        return PromotableWorkBinding.inflate(inflater, container)
    }

    class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // Even positions fall in the left column of the 2-span grid, so they get the 16dp
            // outer margin on the left and 5dp on the inner side; odd positions mirror this.
            // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 16dp gives
            // 24 px and 5dp gives 8 px. A view with no adapter position (-1) takes the odd branch.
            if (position % 2 == 0) {
                // position = 0 | 2 | 4
                outRect.left = (16 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                outRect.right = (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            } else {
                // position = 1 | 3 | 5
                outRect.left = (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                outRect.right = (16 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            }

            // Every item gets the same 16dp gap below it.
            outRect.bottom = (16 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }
    }
}
