/*
 * Shows a two-column, paged grid of entries, loaded either by a label or tag taken from the intent
 * or from the featured-today list. onCreate resolves the label, title and sortName from intent
 * extras and points the list view's load callback at the view model. It then observes the view
 * model: two list streams replace or append page data and save the cursor, the like and reviewed
 * streams patch matching items in place, and the error stream ends the loading state. Item clicks
 * send tracking events. Action clicks start an update that keeps the loading state up until a
 * result or an error arrives.
 */
package com.cyrerio.uni.business.home

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import analytics.TrackEvent
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.config.WorkTag
import com.cyrerio.uni.R
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel
import app.ui.binding.ExploreMoreBinding
import app.bud.GameListAdapter
import org.greenrobot.eventbus.EventBus
import app.ui4.LiveDataObserver
import app.ui4.copyToClipboard

@QAPMInstrumented
class ExploreMoreListActivity : Hilt_ExploreMoreListActivity<ExploreMoreBinding>() {
    /**
     * Cursor returned by the last successful page from either list stream, used as the offset for
     * the next load-more.
     */
    private var cursor: Int = 0
    /**
     * A null or empty label selects the featured-today list. Once a workTag is present, the label
     * holds the tag id.
     */
    private var label: String? = ""

    private var workTag: WorkTag? = null
    private val viewModel by viewModels<UniHomeModel>()

    val homeModel: UniHomeModel
        get() = viewModel

    /**
     * Feeds the tracking fields and the adapter. It changes only for the "obby" and "simulation"
     * labels and stays as set from the raw label even when a workTag overrides the title.
     */
    private var sortName = "featured_today"

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(ExploreMoreListActivity::class.java.name)
        super.onCreate(savedInstanceState)
        label = intent.getStringExtra("label")
        // The tag extra, when present, takes priority over the plain label for both the title and
        // the query.
        if (intent.getSerializableExtra("labelBean") != null) {
            workTag = intent.getSerializableExtra("labelBean") as WorkTag
        }
        val binding = binding
        binding.toolbar.attachToActivity(this, true)
        var pageTitle = getString(R.string.featured_today)
        if (label != null) {
            if (label == "obby") {
                pageTitle = getString(R.string.obby)
                sortName = "obby"
            } else if (label == "simulation") {
                pageTitle = getString(R.string.simulation)
                sortName = "simulation"
            }
        }
        // The tag wins: the title becomes its name and label becomes its id, so loading goes
        // through getExploreListByTag.
        if (workTag != null) {
            pageTitle = workTag!!.name
            label = workTag!!.id
        }
        binding.toolbar.setTitle(pageTitle)

        binding.listView.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(loadMore: Boolean) {
                // INITIAL_CURSOR is 0, so with a saved cursor of 20 a load-more requests offset
                // 20, while a refresh always requests 0.
                val offset = if (loadMore) {
                    INITIAL_CURSOR + cursor
                } else {
                    INITIAL_CURSOR
                }
                if (label.isNullOrEmpty()) {
                    homeModel.getFeaturedTodayWorldList(offset)
                } else {
                    homeModel.getExploreListByTag(label!!, offset)

                }
            }
        }
        binding.listView.stopLoadingAnimation()
        binding.listView.setLoadMoreEnabled(true)
        val mLayoutManager: GridLayoutManager = GridLayoutManager(this, 2)
        binding.listView.recyclerView.layoutManager = mLayoutManager
        // The lazy adapter is created here, after sortName is final, so it receives the resolved
        // sort name.
        binding.listView.recyclerView.adapter = adapter
        adapter.entityClickListener = object : GameListAdapter.OnEntityClickListener {
            override fun onEntityClick(bud: BudEntity) {
                val event = TrackEvent("click")
                event.putString("page_name", sortName)
                event.putString(
                    "campaign",
                    "world"
                )
                event.putString(
                    "world_id",
                    bud.id
                )
                event.putString(
                    "sort_name",
                    sortName
                )
                event.putString("page_element","world_cover_click")
                // idx is the item's position in the adapter's current data.
                event.putInt("idx", adapter.getItemPosition(bud))
                event.track()
            }

        }
        adapter.entityActionListener = object: GameListAdapter.OnEntityActionListener{
            override fun onEntityAction(bud: BudEntity) {
                // Already-reviewed entries ignore the action. Otherwise loading stays visible
                // until reviewedBudState or error calls hideLoading.
                if (bud.reviewed == 1) return
                homeModel.updateBud(bud)
                showLoading(false)

            }

        }
        // Both list streams are handled the same way, and whichever one emits last sets the shared
        // cursor.
        LiveDataObserver.observe(this,homeModel.pendingBudListState){res ->
           if (res.error != null) {
               binding.listView.finishLoadWithHint(res.error?.message ?: "", res.loadMore)
           } else {
               if (res.loadMore) {
                   adapter.addData(res.data)
               } else {
                   adapter.setList(res.data)
               }
               cursor = res.cursor
               // The empty-state flag is true only for a refresh that returned no rows, never for
               // an empty load-more.
               binding.listView.finishLoading(res.loadMore, res.hasMore, !res.loadMore && res.data.isEmpty())
           }
       }
        LiveDataObserver.observe(this, homeModel.reviewedBudListState){res ->
            if (res.error != null) {
                binding.listView.finishLoadWithHint(res.error?.message ?: "", res.loadMore)
            } else {
                if (res.loadMore) {
                    adapter.addData(res.data)
                } else {
                    adapter.setList(res.data)
                }
                cursor = res.cursor
                binding.listView.finishLoading(res.loadMore, res.hasMore, !res.loadMore && res.data.isEmpty())
            }
        }
        // A like result ends loading, is posted on EventBus and synced to GameDetailActivity, and
        // then its count and flag are copied into the matching item by id.
        LiveDataObserver.observe(this, homeModel.likeState) {
            hideLoading()
            // broadcast the like result to other screens
            EventBus.getDefault().post(it)
            GameDetailActivity.syncLikeResult(it)
            val index = adapter.data.indexOfFirst { i ->
                (i as BudEntity).id == it.id
            }
            // An index of -1 means the entry is not in the current list, so nothing is redrawn.
            if (index != -1) {
                (adapter.data[index] as BudEntity).like_num = it.like_num
                (adapter.data[index] as BudEntity).liked = it.liked
                adapter.notifyDataSetChanged()
            }

        }
        // Ends any loading state and puts the error message, if any, on the clipboard.
        LiveDataObserver.observe(this, homeModel.error) {
            hideLoading()
            it.message?.let { m -> copyToClipboard(m) }
        }
        // Marks the matching item reviewed so that later action clicks on it return early.
        LiveDataObserver.observe(this, homeModel.reviewedBudState){res ->
            hideLoading()
            val index = adapter.data.indexOfFirst { i ->
                (i as BudEntity).id == res.id
            }
            if (index != -1) {
                (adapter.data[index] as BudEntity).reviewed = 1
                adapter.notifyDataSetChanged()
            }
        }
        // Page-view event sent once per creation, carrying the source and optional world id from
        // the intent.
        val e = TrackEvent("pv")
        e.putString("page_name", "label_world")
        e.putString("campaign", "search")
        e.putString("source", intent.getStringExtra("source"))
        val i = intent.getStringExtra("world_id")
        if (!i.isNullOrEmpty()) {
            e.putString("world_id", i)
        }
        if (workTag != null) {
            e.putString("label_id", workTag!!.id)
            e.putString("label_name", workTag!!.name)
        } else {
            // Without a tag, the raw label serves as both label_id and label_name.
            if (!label.isNullOrEmpty()) {
                e.putString("label_id", label)
                e.putString("label_name", label)
            }
        }
        e.track()
        QAPMAppInstrumentation.activityCreateEndIns()

    }

    /**
     * Built on first access, which is in onCreate after sortName is resolved.
     */
    private val adapter by lazy { GameListAdapter(sortName, sortName,
        ActivityCallback(this)
    ) }

    companion object {
        /**
         * Base offset for the first page. Load-more offsets are this plus the saved cursor.
         */
        const val INITIAL_CURSOR = 0
    }

    /**
     * Reports the key press to QAPM before normal handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(
            keyCode,
            ExploreMoreListActivity::class.java.name
        )
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Restart, resume and start are bracketed by QAPM begin and end calls around the super call.
     */
    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(ExploreMoreListActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }


    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(ExploreMoreListActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance()
            .activityStarted(ExploreMoreListActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    /**
     * Tells the QAPM state monitor that the activity stopped before the super call.
     */
    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance()
            .activityStopped(ExploreMoreListActivity::class.java.name)
        super.onStop()
    }

    /**
     * Supplies the view binding that onCreate reads through binding.
     */
    override fun inflateBinding(inflater: LayoutInflater): ExploreMoreBinding {
        return ExploreMoreBinding.inflate(inflater)
    }
}
