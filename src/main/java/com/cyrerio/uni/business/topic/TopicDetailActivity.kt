/*
 * Shows the detail page for one topic. It reads the topic name from the launching intent and asks
 * TopicViewModel for that topic's summary. Each summary that arrives builds one ViewPager2 page
 * per recognised tab id, links the pages to the TabLayout, and fills in the view count, the
 * collect count and the collect button. An error from the view model hides the loading state,
 * copies the error message to the clipboard and closes the screen. The lifecycle overrides report
 * to QAPM instrumentation around the superclass calls.
 */
package com.cyrerio.uni.business.topic

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.bud.util.formatCount
import app.bud.util.removeNulls
import app.topic.ui.FeatureLabelListFragment
import app.topic.ui.TopicCommentClickListener
import app.topic.ui.TopicFeedFragment
import app.topic.ui.TopicViewModel
import app.topic.ui.TopicWorksFragment
import app.ui4.copyToClipboard
import app.ui4.observe
import app.ui4.showDialogIn
import app.share2.TopicSummaryFragment
import analytics.TrackEvent
import app.ui.binding.ActivityTopicDetailBinding
import display.StatusBarUtils
import app.ui6.BaseFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.config.WorkTag
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureTabs
import dagger.hilt.android.AndroidEntryPoint
import com.cyrerio.uni.business.topic.Hilt_TopicDetailActivity as BaseLoadingActivity

@QAPMInstrumented
@AndroidEntryPoint
class TopicDetailActivity : BaseLoadingActivity<ActivityTopicDetailBinding>() {

    /**
     * Set in onCreate before anything reads it. TabPagerAdapter also reads it when it builds each
     * page's TopicTypeData.
     */
    private lateinit var topic: String

    /**
     * Holds the latest summary from the view model and is null until the first one arrives. A
     * share tap before then puts null under "data" in the dialog arguments.
     */
    var summary: TopicSummary? = null
    var sortOrder: String = "hot"
    val viewModel: TopicViewModel by viewModels()
    private val tabTypefaceListener = TabTypefaceListener()

    companion object {
            const val initialTab = 0

        // Formats the summary's views and collects with formatCount and places them in their
        // string resources. It can be called again on each new summary, and each call overwrites
        // both labels.
        fun updateCounts(activity: TopicDetailActivity, summary: TopicSummary) {
            val viewBinding = activity.binding as ActivityTopicDetailBinding
            viewBinding.viewsCount.text = activity.getString(R.string.num_viewed, summary.views.formatCount())
            val viewBinding1 = activity.binding as ActivityTopicDetailBinding
            viewBinding1.collectCount.text = activity.getString(R.string._collected, summary.collects.formatCount())

        }

        // Chooses the background, text and text colour from summary.collected. Each call also sets
        // a new TopicCommentClickListener on the button, which replaces the previous listener.
        fun updateCollectButton(activity: TopicDetailActivity, summary: TopicSummary) {
            val viewBinding = activity.binding as ActivityTopicDetailBinding
            viewBinding.btnCollect.apply {
                if (summary.collected) {
                    background = AppCompatResources.getDrawable(context, R.drawable.common_btn_cancel)
                    text = activity.getString(R.string.collected)
                    setTextColor(activity.getColor(R.color.text_color_4))
                } else {
                    background = AppCompatResources.getDrawable(context, R.drawable.common_btn_main_bg)
                    text = activity.getString(R.string.collect)
                    setTextColor(activity.getColor(R.color.uni_bg_1))
                }

                setOnClickListener(
                    TopicCommentClickListener(
                        view = viewBinding.btnCollect,
                        activity = activity
                    )
                )
            }
        }
    }

    /**
     * Maps tab ids from the summary to a fragment class and a create type. The order of this list
     * does not decide the tab order; the order of summary.tab_list does. Many types share
     * FeatureLabelListFragment, and each of those pages tells them apart only by the create type
     * passed in its arguments. The list is lazy, so it is built when the first summary is mapped.
     */
    private val tabTypes: ArrayList<Pair<Class<out BaseFragment>, FeatureTabs.CreateType>> by lazy {
        arrayListOf(
            TopicFeedFragment::class.java to FeatureTabs.CreateType.TOPIC_FEED,
            TopicWorksFragment::class.java to FeatureTabs.CreateType.WORLD,
            FeatureLabelListFragment::class.java to FeatureTabs.CreateType.MODEL,
            FeatureLabelListFragment::class.java to FeatureTabs.CreateType.VEHICLE,
            FeatureLabelListFragment::class.java to FeatureTabs.CreateType.BODY,
            FeatureLabelListFragment::class.java to FeatureTabs.CreateType.CLOTHING,
            FeatureLabelListFragment::class.java to FeatureTabs.CreateType.WEAPON,
            FeatureLabelListFragment::class.java to FeatureTabs.CreateType.PICTURE,
            FeatureLabelListFragment::class.java to FeatureTabs.CreateType.CLIP,
            FeatureLabelListFragment::class.java to FeatureTabs.CreateType.ANIMATION,
            FeatureLabelListFragment::class.java to FeatureTabs.CreateType.UI,
            FeatureLabelListFragment::class.java to FeatureTabs.CreateType.TEXTURE,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(TopicDetailActivity::class.java.getName())
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBar(window)
        // The "topic" extra comes first, with the name of a WorkTag under "labelBean" as the
        // fallback. If both are missing, topic stays empty and is still passed to
        // loadTopicSummary.
        topic = intent.getStringExtra("topic") ?: ""
        if (topic.isEmpty()) {
            topic = (intent.getSerializableExtra("labelBean") as? WorkTag)?.name ?: ""
        }
        val viewBinding = binding as ActivityTopicDetailBinding

        viewBinding.back.setOnClickListener {
            onBackPressed()
        }

        viewBinding.topicName.text = topic
        // The loading state stays on until a summary or an error arrives, because both observers
        // call hideLoading.
        showLoading(false)
        observe(this, viewModel.summary) { summary ->
            hideLoading()
            this.summary = summary
            // Tab ids from the summary mapped to their fragment class and type; unknown ids are dropped
            val fragments = summary.tab_list.map { type ->
                tabTypes.firstOrNull { it.second.id == type }
            }.toMutableList()
            // Drops the ids that matched no entry. For example, a tab_list of a known id, an
            // unknown id and another known id gives two pages, in the order the known ids appear.
            fragments.removeNulls()
            val viewBinding = binding as ActivityTopicDetailBinding
            // Each new summary replaces the adapter and attaches another mediator; the typeface
            // listener is removed before it is added, so it stays added once.
            viewBinding.mainVpContainer.adapter = TabPagerAdapter(this, fragments)
            TabLayoutMediator(
                viewBinding.toolbarTab,
                viewBinding.mainVpContainer,
                TabConfigStrategy(
                    this, fragments
                )
            ).attach()
            viewBinding.toolbarTab.removeOnTabSelectedListener(tabTypefaceListener)
            viewBinding.toolbarTab.addOnTabSelectedListener(tabTypefaceListener)

            viewBinding.composeTab.setContent {
                TopicDetailContentLambda(this)()
            }

            // The check is on the mapped fragments, so an empty tab_list or one whose ids are all
            // unknown shows the empty view.
            if (fragments.isEmpty()) {
                // This hides the tab area and shows the empty image for this summary.
                viewBinding.llTabContainer.visibility = View.GONE
                viewBinding.ivEmpty.visibility = View.VISIBLE
            }

            // Counts and the collect button are refreshed from every summary, whether or not it
            // has tabs.
            updateCounts(this, summary)
            updateCollectButton(this, summary)
        }

        // Any error ends the screen: loading is hidden, the message is copied to the clipboard if
        // it is non-null, and the activity finishes.
        observe(this, viewModel.errorLiveData) {
            hideLoading()
            it.message?.let(String::copyToClipboard)
            finish()
        }
        // The request is made after both observers are registered in this method.
        viewModel.loadTopicSummary(topic)
        val shareIcon = (binding as ActivityTopicDetailBinding).ivShare
        shareIcon.setOnClickListener {
            // isClickable works as a guard. The first tap turns it off, and it is turned back on
            // 500 ms later, so further taps in that window open no second dialog.
            if (shareIcon.isClickable) {
                shareIcon.isClickable = false
                TopicSummaryFragment().apply {
                    arguments = bundleOf("data" to summary)
                }.showDialogIn(this@TopicDetailActivity)
                shareIcon.postDelayed({ shareIcon.isClickable = true }, 500)
            }
        }
        // This closes the trace that QAPMTraceEngine.startTracing opened at the top of onCreate.
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityTopicDetailBinding {
        return ActivityTopicDetailBinding.inflate(layoutInflater)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, TopicDetailActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(TopicDetailActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(TopicDetailActivity::class.java.name)
        super.onResume()
        // A "pv" event with page name "tag_summary" is tracked on every resume, including returns
        // from other screens.
        TrackEvent("pv").apply { setPageName("tag_summary") }.track()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(TopicDetailActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(TopicDetailActivity::class.java.name)
        super.onStop()
    }

    /**
     * Pages are created on demand by position from the filtered list passed in from the summary
     * observer.
     */
    inner class TabPagerAdapter(
        private val activity: TopicDetailActivity,
        private val fragments: List<Pair<Class<out BaseFragment>, FeatureTabs.CreateType>?>,
    ) :
        FragmentStateAdapter(activity) {
        override fun createFragment(position: Int): Fragment {
            // The element type allows nulls, so a null entry falls back to the WORLD type and an
            // empty class name. The list built in onCreate has its nulls removed before it reaches
            // here.
            val type = fragments[position]?.second ?: FeatureTabs.CreateType.WORLD
            val clazz = fragments[position]?.first
            val fragment = Fragment.instantiate(activity, clazz?.name ?: "")
            // Each page gets a fresh fragment instance. Its arguments carry the type's key, its id
            // and the current topic under "data", and "topic" under "source".
            val tabData = TopicTypeData(type.key, type.id, topic)
            return fragment.apply {
                arguments = bundleOf("data" to tabData, "source" to "topic")
            }
        }

        override fun getItemCount(): Int {
            // The page count equals the number of recognised tab ids, so it is zero when the empty
            // view is shown.
            return fragments.size
        }
    }
}
