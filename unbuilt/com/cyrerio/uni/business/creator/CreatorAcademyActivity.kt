/*
 * Shows a two-column grid of creator academy records with load-more paging, below a banner
 * carousel that hides itself when it has no banners. onCreate sets up the toolbar and list,
 * subscribes to the banner and academy streams, then starts the first banner load and the first
 * page load. Results reach the screen only through those two observers. The page counter is
 * shared: the load listener requests page + 1 and resets the counter on refresh, while the academy
 * observer uses it to choose between replacing and appending, then increments it.
 */
package com.cyrerio.uni.business.creator

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.didi.drouter.annotation.Router
import com.didi.drouter.api.DRouter
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.compat.BaseCompatActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterModel
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel
import dagger.hilt.android.AndroidEntryPoint
import banners.BannerListAdapter
import homeload.HomeLoadTask
import observers.observe
import paging.PageLoader
import academy.AcademyAdapter
import databinding.RequestManager
import creatortask.CenterErrorTask
import creatortask.CenterPageTask

@AndroidEntryPoint
@QAPMInstrumented
@Router(scheme = ".*", host = ".*", path = "/creator/academy")
class CreatorAcademyActivity :
    BaseCompatActivity<RequestManager>() {
    companion object {
        private const val FIRST_PAGE = 0
    }

    private val homeModel by viewModels<UniHomeModel>()
    private val centerModel by viewModels<CreatorCenterModel>()
    private val adapter: AcademyAdapter = AcademyAdapter()

    /**
     * Holds the number of pages received since the last reset, so a request for page + 1 after a
     * reset asks for page 1.
     */
    private var page = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and ends with activityCreateEndIns after all setup,
        // so the measured span covers the whole creation.
        QAPMTraceEngine.startTracing(CreatorAcademyActivity::class.java.name)
        super.onCreate(savedInstanceState)

        binding.toolbar.apply {
            attach(this@CreatorAcademyActivity, true)
            title = getString(R.string.tutorial)
        }

        binding.academyListView.apply {
            setPullRefresh(false)
            setLoadMoreEnabled(true)
            // A refresh (isLoadMore false) resets the counter so the observer replaces the list. A
            // load-more keeps it, so after two received pages it requests page 3.
            setLoadDataListener { isLoadMore ->
                // 此次加载列表数据的页数
                if (!isLoadMore) page = FIRST_PAGE
                PageLoader.load(centerModel, CenterPageTask(centerModel, page + 1, null), CenterErrorTask(centerModel))
            }
            recyclerView.apply {
                layoutManager = GridLayoutManager(this@CreatorAcademyActivity, 2)
                adapter = this@CreatorAcademyActivity.adapter
            }
        }

        observe(homeModel.banners) {
            binding.bannerView.banner.apply {
                // Each emission builds a new adapter and registers the lifecycle observer again on
                // the same banner view.
                isVisible = it.banner_list.isNotEmpty()
                val bannerAdapter = BannerListAdapter(it.banner_list)
                bannerAdapter.setOnBannerListener { data, _ ->
                    DRouter.build(data.link).start(this@CreatorAcademyActivity)
                }
                binding.bannerView.banner.addBannerLifecycleObserver(this@CreatorAcademyActivity)
                binding.bannerView.banner.setAdapter(bannerAdapter)
            }
        }
        observe(centerModel.academyList) {
            // A counter of zero means this batch is the first page, so it replaces the items; any
            // later page is appended.
            if (page == FIRST_PAGE) adapter.setItems(it.records.toMutableList()) else adapter.addItems(it.records.toMutableList())
            // The flags passed are whether the batch was appended, whether it held at least 20
            // records (20 gives true, 19 false), and whether it was empty.
            binding.academyListView.setLoadState(page != FIRST_PAGE, it.records.size >= 20, it.records.isEmpty())
            // The counter is incremented after rendering, so the next load-more requests the
            // following page.
            ++page
        }
        // Fills homeModel.banners, which the banner observer above renders.
        homeModel.load(HomeLoadTask(homeModel, 2, null), homeModel.banners, "")
        // Reset before the first request, so its result replaces the list instead of appending.
        page = FIRST_PAGE
        PageLoader.load(centerModel, CenterPageTask(centerModel, page + 1, null), CenterErrorTask(centerModel))

        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, CreatorAcademyActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(CreatorAcademyActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(CreatorAcademyActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // Reports the start and stop to the QAPM state monitor before delegating to super.
        QAPMApplicationStateMonitor.getInstance().activityStarted(CreatorAcademyActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(CreatorAcademyActivity::class.java.name)
        super.onStop()
    }

    /**
     * Inflates the RequestManager binding that onCreate uses as binding.
     */
    override fun createBinding(inflater: LayoutInflater): RequestManager = RequestManager.inflate(inflater)
}
