/*
 * Shows the user's own worlds in a two-column grid so some can be picked, and reads the works
 * already chosen from the JSON "list" extra. onCreate sets up the list with load-more only and
 * hands paging to FenraVoRefreshListener. It wires the title view to ConfirmCancelClickListener,
 * starts the first page load through the view model and sends each value of budPageA to
 * BudListUpdater. The other lifecycle overrides only wrap their super calls with QAPM tracing
 * hooks.
 */
package com.cyrerio.uni.business.competition

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import competition.WorkSelectAdapter
import app.timeline.coroutines.BudPageListSuccessHandler
import app.timeline.coroutines.MyWorldListCoroutine
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ToolbarListBinding as ActivityWorldSelectBinding
import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.network.IResult
import app.dispatch.ConfirmCancelClickListener
import app.bud.util.JsonUtil
import app.ui4.LiveDataObserver
import androidx.viewbinding.ViewBinding
import app.fenravo.BudListUpdater
import app.fenravo.FenraVoRefreshListener

@AndroidEntryPoint
@QAPMInstrumented
class FenraVoActivity : Hilt_FenraVoActivity<ActivityWorldSelectBinding>() {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    val viewModel: UserViewModel by viewModels()
    /**
     * Built lazily on first access, which happens in onCreate when it is set as the grid's
     * adapter.
     */
    val adapter by lazy { WorkSelectAdapter() }
    /**
     * onCreate sets this back to false on every create.
     */
    var hasSelection = false
    var selectionCount = DEFAULT_VALUE
    /**
     * Null when the intent has no "list" extra, and an empty list when the extra is an empty
     * string; otherwise the bud_list of the parsed BudList.
     */
    var selectedBuds: List<BudEntity>? = null

    /** Whether the page being loaded is a load-more (read back when it is shown). */
    var isLoadMore = false

    /** Offset of the next page of the user's worlds. */
    var skip = 0

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityWorldSelectBinding {
        return ActivityWorldSelectBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns as the last
        // step, so the whole create is measured.
        QAPMTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        val binding = binding
        binding.toolbar.apply {
            attachToActivity(this@FenraVoActivity, true)
            setTitle(getString(R.string.select))
        }

        binding.listView.apply {
            // 设置加载监听器
            loadDataListener = FenraVoRefreshListener(this@FenraVoActivity)

            // 启用加载更多功能
            setLoadMoreEnabled(true)
            // Only paging at the bottom is offered, so new pages come only through the load
            // listener set above.
            setRefreshEnabled(false)

            // 设置布局管理器
            val layoutManager = GridLayoutManager(this@FenraVoActivity, 2)
            recyclerView.layoutManager = layoutManager

            // 设置适配器
            recyclerView.adapter = adapter

        }
        binding.titleView.apply {
            setOnClickListener(ConfirmCancelClickListener(this@FenraVoActivity, 7))
        }

        // 从 Intent 获取 BudList 数据
        val json = intent.getStringExtra("list")
        selectedBuds = json?.let {
            // The extra is read as a BudList, the same type FenraVoLauncher serializes from the
            // sign-up adapter's items.
            if (it.isEmpty()) emptyList() else JsonUtil.fromJson(BudList::class.java, it).bud_list
        }

        hasSelection = false

        // The coroutine result is cast without a check to IResult<BudPageList>, and a success is
        // handed to BudPageListSuccessHandler; the load is named LoadMyWorld.
        @Suppress("UNCHECKED_CAST")
        viewModel.launchWithLifecycle(
            { MyWorldListCoroutine(viewModel, 0, 0)() as IResult<BudPageList> },
            BudPageListSuccessHandler(viewModel),
            name = "LoadMyWorld"
        )
        // The observer is bound to this activity's lifecycle, so BudListUpdater gets pages only
        // while the activity is active.
        LiveDataObserver.observe(this, viewModel.budPageA, BudListUpdater(this))
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Each begin hook runs before its super call and the end hook after it, so only the
        // framework work is timed.
        QAPMAppInstrumentation.activityRestartBeginIns(this::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // The state monitor is told about start and stop before super runs.
        QAPMApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }
}
