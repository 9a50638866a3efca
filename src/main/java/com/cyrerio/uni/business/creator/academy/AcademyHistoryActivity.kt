/*
 * Shows a history list of academy tutorial cards in a two-column grid, plus an optional banner ad.
 * Data flows one way: loadHistory asks CreatorCenterViewModel for the current user's history. The
 * academyList observer then hands the records to AcademyAdapter and ends the list's loading state.
 * The error observer handles failures instead. Impressions and clicks on cards are reported by the
 * two nested tracker classes, which the adapter calls. Each lifecycle override wraps its super
 * call with QAPM performance hooks.
 */
package com.cyrerio.uni.business.creator.academy

import creator.academy.AcademyHistoryListener
import creator.academy.CreatorAcademyAdListener
import app.creator.academy.AcademyAdapter
import app.ads2.AdTracker
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import binding.ActivityCreatorAcademyHistoryBinding
import ui.callbacks.BaseBeanListener
import ui.callbacks.ObjectListener
import com.didi.drouter.annotation.Router
import com.google.android.gms.ads.AdRequest
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel
import com.cyrerio.uni.business.login.LoginModel
import app.ui4.LiveDataObserver
import app.ui4.copyToClipboard
import analytics.TrackEvent

/**
 * ```
 *    desc   : 创作者学习历史
 * ```
 */
@Router(scheme = ".*", host = ".*", path = "/creator/academy/history")
@QAPMInstrumented
class AcademyHistoryActivity :
    Hilt_AcademyHistoryActivity<ActivityCreatorAcademyHistoryBinding>() {

    /**
     * Activity-scoped view model shared by loadHistory, which issues the request, and the
     * observers in onCreate, which receive its results.
     */
    private val viewModel by viewModels<CreatorCenterViewModel>()

    /**
     * One adapter per activity: bindCallback receives the impression tracker and clickCallback the
     * click tracker, both reporting under "learning_history".
     */
    private val adapter = AcademyAdapter("learning_history",
        bindCallback = TutorialCardClickTracker(),
        clickCallback = TutorialCardItemTracker())

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityCreatorAcademyHistoryBinding =
        ActivityCreatorAcademyHistoryBinding.inflate(layoutInflater)

    /**
     * Observers are registered before loadHistory runs, so the request's result or error always
     * has a receiver; tracing starts before super so the whole creation is timed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(AcademyHistoryActivity::class.java.name)
        super.onCreate(savedInstanceState)
        binding.toolbar.attachToActivity(this, true)
        binding.toolbar.setTitle(getString(R.string.learning_history))
        binding.list.apply {
            setRefreshEnabled(true)
            // Refresh is enabled but load-more is off, so the history arrives in a single request
            // with no paging.
            setLoadMoreEnabled(false)
            loadDataListener = AcademyHistoryListener(this@AcademyHistoryActivity)
            this.recyclerView.apply {
                this.layoutManager = GridLayoutManager(this.context, 2)
                this.adapter = this@AcademyHistoryActivity.adapter
            }
        }
        // The trigger is recorded for every visit; the enabled check then decides between a
        // recorded failure with the ad hidden, or a recorded load with the ad requested.
        AdTracker.trackTrigger("ad_creator_academy")
        val adEnable = AdTracker.isAdEnabled("ad_creator_academy")
        if (!adEnable) {
            AdTracker.trackTriggerFail("ad_creator_academy")
            binding.adView.visibility = View.GONE
        } else {
            // The listener is attached before loadAd so it receives that request's callbacks.
            binding.adView.adListener = CreatorAcademyAdListener()
            AdTracker.trackLoad("ad_creator_academy")
            binding.adView.loadAd(AdRequest.Builder().build())
        }
        viewModel.apply {
            LiveDataObserver.observe(this@AcademyHistoryActivity, academyList) { history ->
                adapter.setList(history.records.toMutableList<Any>())
                // The third argument is true only when the result is empty, e.g. 0 records gives
                // true and 12 records gives false.
                binding.list.finishLoading(false, false, history.records.isEmpty())
            }
            LiveDataObserver.observe(this@AcademyHistoryActivity, error) {
                hideLoading()
                // A null message skips the copy; loading is hidden either way.
                it.message?.copyToClipboard()
            }
        }
        loadHistory()
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Each QAPM hook receives the class name so events are attributed to this screen.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, AcademyHistoryActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Begin hooks run before super and end hooks after it, so the measured span is the
        // framework's own lifecycle work.
        QAPMAppInstrumentation.activityRestartBeginIns(AcademyHistoryActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(AcademyHistoryActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(AcademyHistoryActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // Unlike onStart, no end hook follows; only the stop is recorded.
        QAPMApplicationStateMonitor.getInstance().activityStopped(AcademyHistoryActivity::class.java.name)
        super.onStop()
    }

    /**
     * 加载学习历史
     */
    fun loadHistory() {
        // A null uid is replaced by an empty string, so the request is still sent.
        val uid = LoginModel.userInfo.uid ?: ""
        viewModel.getAcademyHistory(uid)
    }

    /**
     * 教程卡片曝光埋点
     */
    class TutorialCardClickTracker : ObjectListener<CreatorAcademyBean> {
        /**
         * Called by the adapter's bindCallback; sends an impression with the card's id as
         * tutorial_id, its uid as creator_id, and its position as idx; putInt takes the value
         * before the key.
         */
        override fun onObjectAction(position: Int, bean: CreatorAcademyBean) {
            val event =
                TrackEvent.EventFactory.impressionEvent("learning_history").apply {
                    pageElement = "tutorial_card"
                    putString("tutorial_id", bean.id)
                    putString("creator_id", bean.uid)
                    putInt(position, "idx")
                }
            event.track()
        }
    }

    /**
     * 教程卡片点击埋点
     */
    class TutorialCardItemTracker :
        BaseBeanListener<CreatorAcademyBean> {
        /**
         * Mirrors the impression tracker field for field but builds a click event, so impressions
         * and clicks for the same card share tutorial_id, creator_id and idx.
         */
        override fun onBeanAction(
            position: Int,
            item: CreatorAcademyBean,
        ) {
            val event =
                TrackEvent.EventFactory.clickEvent("learning_history").apply {
                    pageElement = "tutorial_card"
                    putString("tutorial_id", item.id)
                    putString("creator_id", item.uid)
                    putInt(position, "idx")
                }
            event.track()
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }

}
