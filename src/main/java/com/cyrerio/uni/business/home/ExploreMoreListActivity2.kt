/*
 * Shows one labelled collection of entries in a two-column grid, with the label taken from the
 * launch intent. Refresh and load-more from the list view run the same collection request on
 * UniHomeModel, and the activity reacts through observers on the model's states: collection
 * answers fill the list, like and review answers patch the matching entry in place, and errors
 * copy their message to the clipboard. Lifecycle overrides wrap the platform calls with QAPM
 * tracing hooks.
 */
package com.cyrerio.uni.business.home

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.ui.binding.ExploreMoreBinding
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel
import dagger.hilt.android.AndroidEntryPoint
import app.home.BudAdapter
import app.home.BudListItem
import app.home.callbacks.exploreCollectionCoroutine
import app.home.callbacks.ExploreItemSetter
import app.ui4.copyToClipboard
import app.ui4.observe as observeState

@QAPMInstrumented
@AndroidEntryPoint
class ExploreMoreListActivity2 : Hilt_ExploreMoreListActivity2<ViewBinding>() {

    /**
     * The three getters hand ViewModelLazy this activity's store, default factory and creation
     * extras, so the model is created on first access and scoped to this activity's store.
     */
    private val viewModel: UniHomeModel by ViewModelLazy(
        UniHomeModel::class,
        ViewModelStoreGetter(this),
        ViewModelFactoryGetter(this),
        CreationExtrasGetter(this),
    )
    /**
     * Set from the intent in onCreate and read by the tap and impression handlers and the
     * page-view event; empty until then.
     */
    var label = ""
    // Whether the request running is a load-more (else the first load or a refresh).
    private var loadMore = false
    /**
     * Card taps go to CardClickHandler, which opens the detail page, and impressions go to
     * ImpressionTracker; both read label when they fire.
     */
    val adapter by lazy {
        BudAdapter(
            actionListener = CardClickHandler(this),
            selectListener = ImpressionTracker(this),
        )
    }


    override fun inflateBinding(inflater: LayoutInflater): ViewBinding =
        ExploreMoreBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {

        // Tracing starts before super.onCreate, so the whole creation is measured up to
        // activityCreateEndIns at the end.
        QAPMTraceEngine.startTracing(ExploreMoreListActivity2::class.java.name)
        super.onCreate(savedInstanceState)
        // Falls back to featured_today when the intent has no label.
        label = intent.getStringExtra("label") ?: "featured_today"

        val binding = binding as ExploreMoreBinding

        binding.toolbar.attachToActivity(this, true)
        binding.toolbar.setTitle(label)
        binding.listView.loadDataListener = (object : UniListView.LoadDataListener {
            override fun onLoadData(isLoadMore: Boolean) {
                // Refresh and load-more launch the same collection request for label, which answers
                // the whole collection; isLoadMore only says which of the two the answer finishes.
                loadMore = isLoadMore
                viewModel.launch(
                    { exploreCollectionCoroutine(viewModel, label) },
                    ExploreItemSetter(viewModel),
                )
            }
        })
        binding.listView.stopLoadingAnimation()
        binding.listView.setLoadMoreEnabled(true)

        val gridLayoutManager = GridLayoutManager(this, 2)
        binding.listView.recyclerView.layoutManager = gridLayoutManager
        binding.listView.recyclerView.adapter = adapter

        viewModel.apply {
            this@ExploreMoreListActivity2.observeState(exploreItemState) {
                dismissDialog()
                // Each answer is the whole collection and replaces the list; a null or empty one keeps it.
                it.world_list?.apply {
                    if (isNotEmpty()) {
                        adapter.setList(this.map {
                            BudListItem(1).apply { bud = it }
                        })
                    }
                }
                // The second argument is true only when the answer had entries; loadMore tells
                // which kind of request this answer finishes.
                binding.listView.finishLoading(
                    loadMore,
                    !it.world_list.isNullOrEmpty(),
                    false
                )
            }
            this@ExploreMoreListActivity2.observeState(likeState) { likeResult ->
                dismissDialog()
                // The like result is re-posted on the default EventBus for other subscribers and
                // may bring up the like guide.
                org.greenrobot.eventbus.EventBus.getDefault().post(likeResult)
                GameDetailActivity.LikeGuideHelper.showLikeGuide(likeResult)

                // Only the first entry with the same id is patched and the whole list is redrawn;
                // if no entry matches, only the event and the guide happen.
                val item = adapter.data.firstOrNull { it.bud?.id == likeResult.id }
                if (item != null) {
                    item.bud?.like_num = likeResult.like_num
                    item.bud?.liked = likeResult.liked
                    adapter.notifyDataSetChanged()
                }
            }
            // Errors close the dialog and copy a non-null message to the clipboard; the list is
            // not changed.
            this@ExploreMoreListActivity2.observeState(error) {
                dismissDialog()
                it.message?.apply {
                    this.copyToClipboard()
                }
            }
            this@ExploreMoreListActivity2.observeState(reviewedBudState) { budEntity ->
                dismissDialog()
                // Marks the first entry with the reviewed entity's id as reviewed = 1 and redraws;
                // an unknown id changes nothing.
                adapter.data.firstOrNull { it.bud?.id == budEntity.id }?.apply {
                    bud?.reviewed = 1
                    adapter.notifyDataSetChanged()
                }

            }
        }
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Reports each key press to QAPM before normal handling; the result is the platform's.
     */
    override fun onKeyDown(scancode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(scancode, ExploreMoreListActivity2::class.java.name)
        return super.onKeyDown(scancode, event)
    }

    /**
     * Each lifecycle override brackets the platform call with QAPM hooks named after this class.
     */
    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(ExploreMoreListActivity2::class.java.name)
        super.onRestart()

        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(ExploreMoreListActivity2::class.java.name)
        super.onResume()
        // A page view with the current label is logged on every resume, including returns from the
        // detail page.
        analytics.TrackEvent.create("pv", "explore_album").apply {
            putString("sort_name", label)
            track()
        }
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(ExploreMoreListActivity2::class.java.name)
        super.onStart()

        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(ExploreMoreListActivity2::class.java.name)
        super.onStop()

    }
}
