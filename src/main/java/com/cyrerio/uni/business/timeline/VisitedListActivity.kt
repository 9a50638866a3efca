/*
 * Shows a paged list of users under a "Visited" toolbar. onCreate attaches a UserListAdapter to
 * the list, sends the list's load requests to loadData and observes the view model's userListB
 * results. An error ends loading with a hint, a first page replaces the adapter contents and a
 * later page is appended, and the returned cursor is kept for the next page. loadData asks the
 * view model for a page from the saved cursor or from DEFAULT_CURSOR. The lifecycle overrides
 * report to the QAPM monitor around their superclass calls.
 */
package com.cyrerio.uni.business.timeline

import moment.adapter.UserListAdapter
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ListToolbarBinding2
import app.ui4.copyToClipboard
import app.ui4.observe
import app.ui6.KeyboardResizeHelper

@AndroidEntryPoint
@QAPMInstrumented
class VisitedListActivity : BaseListActivity() {
    private lateinit var adapter: UserListAdapter
    /**
     * Cursor returned by the last successful page; used for load-more requests and ignored on a
     * reload.
     */
    private var cursor = 0
    private val viewModel by viewModels<UserViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        // add start of tracing
        QAPMTraceEngine.startTracing(VisitedListActivity::class.java.name)
        // Tracing starts before super.onCreate, so binding setup and the first load request fall
        // inside the traced span.
        super.onCreate(savedInstanceState)
        val binding = binding() as ListToolbarBinding2
        binding.toolbar.attachToActivity(this, true)
        binding.toolbar.setTitle("Visited")
        KeyboardResizeHelper.assist(this)
        adapter = UserListAdapter()
        binding.list.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.list.recyclerView.adapter = adapter
        // Every load request from the list view goes through loadData; loadMore chooses between
        // the next page and a reload from the start.
        binding.list.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(loadMore: Boolean) = loadData(loadMore)
        }
        viewModel.run {
            // An error ends loading with its message as the hint, or an empty string when the
            // message is null; adapter and cursor stay as they were.
            observe(this@VisitedListActivity, userListB) { result ->
                if (result.error != null) {
                    (binding() as ListToolbarBinding2).list.finishLoadWithHint(
                        (result.error?.message ?: ""),
                        result.loadMore
                    )
                } else {
                    // Appending keeps earlier pages; replacing on a reload drops them.
                    if (result.loadMore) {
                        adapter.addData(result.data as MutableList<UserInfo>)
                    } else {
                        adapter.setList(result.data as MutableList<UserInfo>)
                    }
                    // The cursor is saved only on success, so after an error a load-more retries
                    // from the previous cursor. The empty flag passed next is true only for a
                    // first page with no users.
                    cursor = result.cursor
                    (binding() as ListToolbarBinding2).list.finishLoading(
                        result.loadMore,
                        result.hasMore,
                        !result.loadMore && result.data.isEmpty()
                    )
                }
            }
            // Any message arriving on errorLiveData is copied to the clipboard.
            observe(this@VisitedListActivity, errorLiveData) {
                it.message?.let { msg -> copyToClipboard(msg) }
            }
        }
        // The first load always starts from DEFAULT_CURSOR.
        loadData(false)
        // add end of tracing
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Add hook for action monitor
        QAPMActionInstrumentation.onKeyDownAction(keyCode, VisitedListActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // add start of tracing
        QAPMAppInstrumentation.activityRestartBeginIns(VisitedListActivity::class.java.name)
        super.onRestart()
        // add end of tracing
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        // add start of tracing
        QAPMAppInstrumentation.activityResumeBeginIns(VisitedListActivity::class.java.name)
        super.onResume()
        // add end of tracing
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        //add activity state change
        QAPMApplicationStateMonitor.getInstance().activityStarted(VisitedListActivity::class.java.name)
        super.onStart()
        // add end of tracing
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        //add activity state change
        QAPMApplicationStateMonitor.getInstance().activityStopped(VisitedListActivity::class.java.name)
        super.onStop();
    }

    override fun createBinding(layoutInflater: LayoutInflater) =
        ListToolbarBinding2.inflate(layoutInflater)

    private fun loadData(loadMore: Boolean) {
        // Example: after a page returned cursor 20, load-more requests 20, while a reload requests
        // 0.
        viewModel.visitedListCoroutine(if (loadMore) cursor else DEFAULT_CURSOR)
    }

    companion object {
        private const val DEFAULT_CURSOR = 0
    }
}
