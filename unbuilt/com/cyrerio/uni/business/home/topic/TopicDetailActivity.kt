/*
 * Shows one topic's detail screen, taking the topic name from the "topic" extra or else from a
 * WorkTag passed as "labelBean". It asks the view model for a summary. When the summary arrives,
 * it keeps only the tabs whose category id the summary lists, builds the pager and tab strip from
 * them and shows the view count. An error shows its message and closes the screen. The pager
 * adapter builds each tab's fragment from its class and gives it a TopicTypeData argument holding
 * that tab's type, category and the topic name.
 */
package com.cyrerio.uni.business.home.topic

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrerio.config.WorkTag
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.WorkFeatures.WorkType
import com.cyrerio.uni.databinding.ActivityTopicDetailBinding
import dagger.hilt.android.AndroidEntryPoint
import format.toCountText
import lifecycle.observe
import messages.showMessage
import topicdetail.AppBarOffsetListener
import topicdetail.TabConfigStrategy
import topicdetail.TopicLoad
import topicdetail.TopicRefresh
import topicdetail.TopicTypeFragment
import topicdetail.TopicViewModel
import topicdetail.WorldTopicFragment
import viewmodel.launchRequest

/**
 * @Description 话题详情界面
 */
@AndroidEntryPoint
class TopicDetailActivity : Hilt_TopicDetailActivity<ActivityTopicDetailBinding>() {
    private lateinit var topic: String
    /**
     * Candidate tabs in display order, each pairing a fragment class with its work type. Only
     * WORLD uses WorldTopicFragment; every other type shares TopicTypeFragment. This is a Lazy
     * object, not a delegate, so callers read it through value.
     */
    private val tabTypes = lazy {
        arrayListOf<Pair<Class<out Fragment>, WorkType?>>().apply {
            add(Pair(WorldTopicFragment::class.java, WorkType.WORLD))
            add(Pair(TopicTypeFragment::class.java, WorkType.MODEL))
            add(Pair(TopicTypeFragment::class.java, WorkType.VEHICLE))
            add(Pair(TopicTypeFragment::class.java, WorkType.BODY))
            add(Pair(TopicTypeFragment::class.java, WorkType.CLOTHING))
            add(Pair(TopicTypeFragment::class.java, WorkType.WEAPON))
            add(Pair(TopicTypeFragment::class.java, WorkType.PICTURE))
            add(Pair(TopicTypeFragment::class.java, WorkType.CLIP))
            add(Pair(TopicTypeFragment::class.java, WorkType.ANIMATION))
        }
    }
    private val viewModel by viewModels<TopicViewModel>()
    private val topicTabChangeListener by lazy { TopicTabChangeListener() }
    var sortOrder = "hot"

    override fun inflateBinding(inflater: LayoutInflater): ActivityTopicDetailBinding {
        return ActivityTopicDetailBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        // A missing extra becomes an empty string, which triggers the fallback below.
        topic = intent.getStringExtra("topic") ?: ""
        if (topic.isEmpty()) {
            val labelBean = intent.getSerializableExtra("labelBean")
            // If labelBean is absent or not a WorkTag, the topic stays an empty string and the
            // screen still loads with it.
            topic = (labelBean as? WorkTag)?.name.orEmpty()
        }
        binding.back.setOnClickListener { finish() }
        binding.toolbarTitle.text = topic
        binding.topicName.text = topic
        binding.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this))
        onLifecycleError(autoDismiss = false)
        viewModel.run {
            val binding = binding
            this@TopicDetailActivity.observe(summaryState) { summary ->
                onLifecycleComplete()
                // Filtering keeps the order of tabTypes, not of tab_list. For example, if tab_list
                // holds the category ids of PICTURE and then WORLD, the pager shows WORLD first
                // and PICTURE second.
                tabTypes.value.filterTo(arrayListOf()) { pair ->
                    summary.tab_list.contains(pair.second?.categoryId)
                }.run {
                    binding.mainVpContainer.adapter = TopicPagerAdapter(this@TopicDetailActivity, this)
                    TabLayoutMediator(binding.toolbarTab, binding.mainVpContainer, TabConfigStrategy(this, 0)).attach()
                }
                // Removing the listener before adding it keeps it registered once even if the
                // summary is delivered more than once.
                binding.toolbarTab.removeOnTabSelectedListener(topicTabChangeListener)
                binding.toolbarTab.addOnTabSelectedListener(topicTabChangeListener)
                binding.composeTab.setContent {
                    TopicComposeContent {
                        // The compose tabs get the full candidate list, not the filtered one used
                        // by the pager.
                        TabsItems(this@TopicDetailActivity.tabTypes.value, it)
                    }
                }
                binding.viewsCount.text = getString(R.string.num_viewed, summary.views.toCountText())
            }
            // Any load error shows its message, if there is one, and then closes the screen.
            this@TopicDetailActivity.observe(err_state) {
                onLifecycleComplete()
                it.message?.showMessage()
                finish()
            }
            // Both observers are registered before the request is launched.
            viewModel.launchRequest(TopicLoad(viewModel, topic, null), TopicRefresh(viewModel))
        }
    }

    private inner class TopicPagerAdapter(
        activity: TopicDetailActivity,
        private val tabs: List<Pair<Class<out Fragment>, WorkType?>>
    ) : FragmentStateAdapter(activity) {
        private val hostActivity = activity

        override fun getItemCount() = tabs.size

        override fun createFragment(position: Int): Fragment {
            // A null work type falls back to WORLD, so the argument always carries a type name and
            // a category id.
            val typeData = tabs[position].second ?: WorkType.WORLD
            // The fragment is created reflectively from its class name, so each tab class needs a
            // public no-argument constructor.
            val fragment = Fragment.instantiate(
                hostActivity,
                tabs[position].first.name
            )
            // Fragments read their arguments under the key "data". Because this is an inner class,
            // hashtag_name can come straight from the activity's topic field.
            fragment.arguments = bundleOf(
                "data" to TopicTypeData(
                    work_type = typeData.typeName,
                    work_category = typeData.categoryId,
                    hashtag_name = topic
                )
            )
            return fragment
        }
    }
}
