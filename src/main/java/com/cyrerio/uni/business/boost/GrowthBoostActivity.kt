/*
 * Shows a boost screen with two horizontal lists of promotable works (world works in listThree,
 * asset works in listOne), a short vertical list of the user's promoting works in listTwo, and two
 * point counts. onCreate sets up the lists and click listeners and subscribes to four view-model
 * streams. onResume starts all four loads, so the screen refetches every time it returns to the
 * foreground. The summary observer and both horizontal-list observers call updateEmptyState, which
 * reads the point counts back from the text views, so each list's state reflects the latest list
 * data and count together. Lifecycle overrides forward to QAPM instrumentation around the super
 * calls.
 */
package com.cyrerio.uni.business.boost

import app.promote.voucher.PromotableWorkHorizontalAdapter
import app.promote.voucher.PromotingWorkAdapter
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EmptyStateListBinding
import app.clicks.ClickDispatcher2
import app.clicks.ClickHandler
import com.didi.drouter.annotation.Router
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.boost.PromotableTypeOneClickListener
import app.boost.PromotableTypeTwoClickListener
import app.boost.PromoteHistoryClickListener
import app.boost.PromoteVoucherClickListener
import app.ui4.observe

@AndroidEntryPoint
@Router(scheme = ".*", host = ".*", path = "/growth/boost")
@QAPMInstrumented
class GrowthBoostActivity : Hilt_GrowthBoostActivity<EmptyStateListBinding>() {

    /**
     * Scoped to this activity, so the loads started in onResume and the observers set in onCreate
     * share one instance.
     */
    val viewModel by viewModels<BoostViewModel>()

    /**
     * Feeds listThree, the world-works row.
     */
    val worksAdapter by lazy { PromotableWorkHorizontalAdapter(BudPromoteClickListener()) }
    /**
     * Same adapter type as worksAdapter but feeds listOne, the asset-works row.
     */
    val assetsAdapter by lazy { PromotableWorkHorizontalAdapter(BudPromoteSelectListener()) }
    /**
     * Holds at most the first two of the user's promoting works.
     */
    val voucherAdapter by lazy { PromotingWorkAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, and activityCreateEndIns is the last statement, so
        // all setup below falls inside the traced span.
        QAPMTraceEngine.startTracing(GrowthBoostActivity::class.java.name)
        super.onCreate(savedInstanceState)
        binding.toolbar.attachToActivity(this, true)
        binding.toolbar.setTitle(getString(R.string.growth_boost))
        // Horizontal row with load-more on and pull-to-refresh off; refreshing is driven by
        // onResume instead.
        binding.listThree.apply {
            setLoadMoreEnabled(true)
            setRefreshEnabled(false)
            recyclerView.layoutManager = LinearLayoutManager(
                this@GrowthBoostActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            recyclerView.adapter = worksAdapter
            recyclerView.addItemDecoration(HorizontalSpacingDecoration())
        }
        binding.listOne.apply {
            setLoadMoreEnabled(true)
            setRefreshEnabled(false)
            recyclerView.layoutManager = LinearLayoutManager(
                this@GrowthBoostActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            recyclerView.adapter = assetsAdapter
            recyclerView.addItemDecoration(HorizontalSpacingDecoration())
        }
        // The only vertical list; it uses the 12dp bottom gap instead of the 10dp right gap.
        binding.listTwo.apply {
            setLoadMoreEnabled(true)
            setRefreshEnabled(false)
            recyclerView.layoutManager = LinearLayoutManager(
                this@GrowthBoostActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
            recyclerView.addItemDecoration(VerticalSpacingDecoration())
            recyclerView.adapter = voucherAdapter
        }

        // imageTwo goes with the world row and imageOne with the asset row; updateEmptyState hides
        // each image together with its own list.
        binding.imageTwo.setOnClickListener(
            PromotableTypeOneClickListener(
                binding.imageTwo,
                this
            )
        )
        binding.imageOne.setOnClickListener(
            PromotableTypeTwoClickListener(
                binding.imageOne,
                this
            )
        )
        // Opens the history; the observer for promotableWorksExtra shows this container only when
        // there are more than two works.
        binding.containerLayout.setOnClickListener(
            PromoteHistoryClickListener(
                binding.containerLayout,
                this
            )
        )
        binding.textOne.setOnClickListener(
            PromoteVoucherClickListener(
                binding.textOne,
                this
            )
        )

        // 订阅推广点数和推广资产数
        observe(viewModel.denominationSummary) {
            // world_denomination goes to textTwo (world row) and model_denomination to textView
            // (asset row); later checks parse these texts back to Int.
            binding.textTwo.text = it.world_denomination.toString()
            binding.textView.text = it.model_denomination.toString()
            // Re-evaluates both rows with the adapters' current data, because a new count can
            // change an empty state even when no list changed.
            updateEmptyState(1, worksAdapter.data.isEmpty(), binding.textTwo.text.toString().toInt() == 0)
            updateEmptyState(2, assetsAdapter.data.isEmpty(), binding.textView.text.toString().toInt() == 0)
        }

        // 订阅可推广的世界作品
        observe(viewModel.promotableWorksType1) { data ->
            worksAdapter.setList(data.works.toMutableList())
            binding.listThree.finishLoading(false, false, false)
            // Uses the freshly delivered list instead of the adapter. The point check relies on
            // textTwo already holding the integer text written by the summary observer.
            updateEmptyState(1, data.works.isEmpty(), binding.textTwo.text.toString().toInt() == 0)
        }

        // 订阅可推广的资产作品
        observe(viewModel.promotableWorksType2) { data ->
            assetsAdapter.setList(data.works.toMutableList())
            binding.listOne.finishLoading(false, false, false)
            // Same check as the world row, but reads its count from textView.
            updateEmptyState(2, data.works.isEmpty(), binding.textView.text.toString().toInt() == 0)
        }

        // 订阅我的推广作品
        observe(viewModel.promotableWorksExtra) { data ->
            val subList =
                if (data.works.size > 2) data.works.subList(0, 2) else data.works
            // Example: five works show the first two and make containerLayout visible; exactly two
            // show both and hide it; zero show the empty view.
            voucherAdapter.setList(subList.toMutableList())
            binding.listTwo.finishLoading(false, false, false)
            binding.containerLayout.isVisible = data.works.size > 2
            binding.emptyViewTwo.isVisible = subList.isEmpty()
            // This empty view never offers a create button, unlike the two horizontal rows.
            binding.emptyViewTwo.setCreateOneButtonHidden(true)
            binding.emptyViewTwo.setEmptyText(getString(R.string.no_works_available_for_promotion))
        }
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    // listTag 为 1 时处理世界列表，其余值处理资产列表
    fun updateEmptyState(listTag: Int, isEmpty: Boolean, isEmptyPoints: Boolean) {
        // Any tag other than 1 is handled as the asset row. The list check runs first and the
        // points check second, so zero points wins. Example: three works and a count of 0 end with
        // the no-voucher text shown and the list and image hidden.
        if (listTag != 1) {
            if (isEmpty) {
                binding.emptyViewOne.isVisible = true
                binding.emptyViewOne.setEmptyText(getString(R.string.no_works_available_for_promotion))
                binding.emptyViewOne.setCreateOneButtonText(getString(R.string.create_one))
                // In this state the button offers to create a work; the world row's button uses
                // ClickHandler instead.
                binding.emptyViewOne.setCreateOneButtonClickListener(
                    ClickDispatcher2(this, 3)
                )
                binding.listOne.recyclerView.visibility = View.GONE
                binding.imageOne.visibility = View.GONE
            } else {
                binding.emptyViewOne.isVisible = false
                binding.imageOne.visibility = View.VISIBLE
                binding.listOne.recyclerView.visibility = View.VISIBLE
            }

            // Applies even when the list has items, replacing the text set above and hiding the
            // create button.
            if (isEmptyPoints) {
                binding.emptyViewOne.isVisible = true
                binding.emptyViewOne.setEmptyText(getString(R.string.no_promote_voucher_yet))
                binding.emptyViewOne.setCreateOneButtonHidden(true)
                binding.listOne.recyclerView.visibility = View.GONE
                binding.imageOne.visibility = View.GONE
            }
        } else {
            // Mirrors the asset branch using emptyViewThree, listThree and imageTwo.
            if (isEmpty) {
                binding.emptyViewThree.isVisible = true
                binding.emptyViewThree.setEmptyText(getString(R.string.no_works_available_for_promotion))
                binding.emptyViewThree.setCreateOneButtonText(getString(R.string.create_one))
                binding.emptyViewThree.setCreateOneButtonClickListener(
                    ClickHandler(
                        this,
                        2
                    )
                )
                binding.listThree.recyclerView.visibility = View.GONE
                binding.imageTwo.visibility = View.GONE
            } else {
                binding.emptyViewThree.isVisible = false
                binding.imageTwo.visibility = View.VISIBLE
                binding.listThree.recyclerView.visibility = View.VISIBLE
            }

            // Same zero-points override as the asset row.
            if (isEmptyPoints) {
                binding.emptyViewThree.isVisible = true
                binding.emptyViewThree.setEmptyText(getString(R.string.no_promote_voucher_yet))
                binding.emptyViewThree.setCreateOneButtonHidden(true)
                binding.listThree.recyclerView.visibility = View.GONE
                binding.imageTwo.visibility = View.GONE
            }
        }
    }

    /**
     * Records the key press, then returns the default handling result unchanged.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, GrowthBoostActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The restart span covers only the super call.
     */
    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(GrowthBoostActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    /**
     * All four loads run on every resume, including the first one after onCreate, so the observers
     * registered there receive the results.
     */
    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(GrowthBoostActivity::class.java.name)
        super.onResume()
        // 读取所有数据
        viewModel.loadPromotionSummary()
        // Both rows reload with a second argument of 0 each time, replacing what the adapters held
        // through setList.
        viewModel.loadPromotableWorks(1, 0)
        viewModel.loadPromotableWorks(2, 0)
        viewModel.loadMyPromotionWorks()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    /**
     * The started notice is sent before super.onStart, and the end marker is sent after it.
     */
    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(GrowthBoostActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    /**
     * Mirrors onStart by reporting the stop before calling super.
     */
    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(GrowthBoostActivity::class.java.name)
        super.onStop()
    }

    /**
     * The base class calls this to create binding, which every view access in onCreate and
     * updateEmptyState uses.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): EmptyStateListBinding {
        return EmptyStateListBinding.inflate(layoutInflater)
    }


    /**
     * Puts a gap after every item, the last one included, and none before the first.
     */
    inner class HorizontalSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Converts 10dp to pixels with system display density and rounds half up. Example: at
            // density 2.0, 10 × 2.0 + 0.5 = 20.5, which truncates to 20px; at 1.5 the result is
            // 15px.
            val spaceInDp = 10 * Resources.getSystem().displayMetrics.density + 0.5f
            val spaceInPx = spaceInDp.toInt()
            outRect.right = spaceInPx
        }
    }

    /**
     * Adds space below each item in listTwo, the last one included.
     */
    inner class VerticalSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Example: at density 3.0, 12 × 3.0 + 0.5 = 36.5, which truncates to 36px.
            val spaceInDp = 12 * Resources.getSystem().displayMetrics.density + 0.5f
            val spaceInPx = spaceInDp.toInt()
            outRect.bottom = spaceInPx
        }
    }
}
