/*
 * Shows the user's promotion history as a paged list with pull-to-refresh and load-more. Each load
 * calls the view model's loadMyPromotionWorks with loadedCount as the offset. Results arrive
 * through the promotableWorksExtra LiveData, where the observer replaces or appends the adapter's
 * items and tells the list whether another page may exist. loadedCount is shared state: a refresh
 * zeroes it and each delivered batch advances it. The lifecycle overrides wrap the superclass
 * calls with QAPM instrumentation calls.
 */
package com.cyrerio.uni.business.boost

import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListPageBinding
import com.didi.drouter.annotation.Router
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel
import com.cyrerio.uni.business.components.UniListView
import dagger.hilt.android.AndroidEntryPoint
import app.ui4.LiveDataObserver
import app.promote.voucher.PromotingHistoryAdapter

/**
 * The router matches this path under any host and scheme, since both are the regex .*.
 */
@Router(host = ".*", path = "/growth/promote_history", scheme = ".*")
@QAPMInstrumented
@AndroidEntryPoint
class PromoteHistoryActivity : Hilt_PromoteHistoryActivity<ListPageBinding>() {

    override fun inflateBinding(layoutInflater: LayoutInflater) = ListPageBinding.inflate(layoutInflater)

    val viewModel: BoostViewModel by viewModels()

    /**
     * Offset for the next page request; while it is zero, it also marks the next result as a first
     * page that replaces the list rather than appending to it.
     */
    var loadedCount: Int = 0

    val workAdapter by lazy { PromotingHistoryAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, and activityCreateEndIns at the end of onCreate
        // closes it, so the whole setup falls between the two calls.
        QAPMTraceEngine.startTracing(PromoteHistoryActivity::class.java.name)
        super.onCreate(savedInstanceState)

        viewBinding().toolbar.attachToActivity(this, true)

        viewBinding().toolbar.setTitle(getString(R.string.my_promotion))

        viewBinding().list.apply {
            setLoadMoreEnabled(true)
            setRefreshEnabled(true)
            loadDataListener = object : UniListView.LoadDataListener {
                override fun onLoadData(isLoadMore: Boolean) {
                    // A refresh restarts from offset zero, so the observer replaces the list
                    // instead of appending to it.
                    if (!isLoadMore) loadedCount = 0
                    viewModel.loadMyPromotionWorks(loadedCount)
                }
            }
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = workAdapter

            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: android.graphics.Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Converts dp to pixels with the system display density, adding 0.5 so toInt
                    // rounds to the nearest pixel; at density 2.625, 16 dp gives 42 px and 14 dp
                    // gives 36.75 + 0.5, which truncates to 37 px.
                    outRect.left = (Resources.getSystem().displayMetrics.density * 16 + 0.5f).toInt()
                    outRect.right = (16 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    outRect.bottom = (14 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                }
            })

            // Registered before the first load is triggered below.
            LiveDataObserver.observe(
                this@PromoteHistoryActivity,
                viewModel.promotableWorksExtra
            ) { data ->
                with(workAdapter) {
                    // Checked before loadedCount is advanced, so it still tells a first page from
                    // a later one; the same test supplies the first argument of finishLoading.
                    if (loadedCount == 0) {
                        setList(data.works.toMutableList())
                    } else {
                        addData(data.works)
                    }

                    // a full page of 20 means more items may follow
                    viewBinding().list.finishLoading(
                        loadedCount > 0,
                        data.works.size >= 20,
                        data.works.isEmpty()
                    )
                }
                // Advances the offset by the batch size, so after two full pages of 20 the next
                // load-more requests from 40; an empty batch leaves it unchanged.
                loadedCount += data.works.size
            }


            loadedCount = 0
            // Starts the initial load as a non-load-more request.
            triggerLoadData(false)
        }
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, PromoteHistoryActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(PromoteHistoryActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(PromoteHistoryActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(PromoteHistoryActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(PromoteHistoryActivity::class.java.name)
        super.onStop()
    }
}
