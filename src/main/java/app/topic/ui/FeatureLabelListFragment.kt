/*
 * Shows one topic's buds in a two-column grid, loading pages through TopicViewModel and sending
 * impression and page-view events. onViewCreated reads the TopicTypeData argument, connects the
 * list's load callback to loadData, and observes the works, refresh, like, error and obtain
 * results to update the adapter and the list state. The sort order is read from the host
 * TopicDetailActivity, defaulting to "hot", each time data is loaded or an event is sent.
 * impressionIds holds ids already reported, so each item sends one impression per fragment
 * instance.
 */
package app.topic.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import analytics.TrackEvent
import app.bud.util.isStandardType
import app.errors.ThrowableTracker
import app.feed.card.FeatureBudAdapter
import app.ui.binding.TopicDetailListBinding
import app.ui4.copyToClipboard
import app.ui4.observe
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.topic.TopicDetailActivity
import com.cyrerio.uni.business.topic.TopicTypeData
import org.greenrobot.eventbus.EventBus
import app.feed.liked.BaseListFragment

class FeatureLabelListFragment : BaseListFragment<ViewBinding>() {
    val featureViewModel: UniFeatureModel by viewModels()
    private val labelViewModel: TopicViewModel by viewModels()
    var topicData: TopicTypeData? = null
    private val impressionIds = mutableSetOf<String>()

    /**
     * Loading starts at the end of onViewCreated, not here.
     */
    override fun lazyLoad() {}

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return TopicDetailListBinding.inflate(inflater)
    }

    /**
     * Built on first use; each helper gets this fragment, and clickCallback is set after
     * construction.
     */
    private val adapter: FeatureBudAdapter by lazy {
        FeatureBudAdapter(
            TopicQueryParams(this),
            ModelAddClickListener(this),
            BudItemClickListener(this)
        ).also {
            it.clickCallback = BudReviewListener(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a TopicTypeData argument, the method returns before the load listener, the
        // observers and the first load are set up, so the later calls that depend on topicData
        // never start.
        topicData = arguments?.getSerializable("data") as? TopicTypeData ?: return
        // The cast holds because createBinding always inflates TopicDetailListBinding.
        val binding = binding as TopicDetailListBinding

        binding.list.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(loadMore: Boolean) {
                loadData(loadMore)
            }
        }
        binding.list.setLoadMoreEnabled(true)
        // The layout manager is kept in a local so the scroll listener can ask it for visible
        // positions.
        val layoutManager = GridLayoutManager(requireActivity(), 2)
        binding.list.recyclerView.layoutManager = layoutManager
        binding.list.recyclerView.adapter = adapter

        binding.list.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                try {
                    // When nothing is visible, the positions can be -1, and indexing then throws
                    // into the catch below.
                    for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                        val item = adapter.data[i]
                        if (!impressionIds.contains(item.id)) {
                            val event = TrackEvent("impr")
                            event.pageName = "label_model"
                            if (item.isStandardType) {
                                event.subPageName = "world"
                                event.pageElement = "world_card"
                                event.putString("world_id", item.id)
                            } else {
                                // Uses the first CreateType whose categoryId equals the item's
                                // category, or MODEL if none does; WORLD_WORLD is then reported as
                                // MODEL and WORLD_GAME as CLOTHING.
                                var type = FeatureTabs.CreateType.values().firstOrNull { type -> type.categoryId == item.category } ?: FeatureTabs.CreateType.MODEL
                                if (type == FeatureTabs.CreateType.WORLD_WORLD) {
                                    type = FeatureTabs.CreateType.MODEL
                                }
                                if (type == FeatureTabs.CreateType.WORLD_GAME) {
                                    type = FeatureTabs.CreateType.CLOTHING
                                }
                                event.subPageName = type.trackName
                                event.pageElement = "model_card"
                                event.putString("model_id", item.id)
                            }
                            event.putString("campaign", "model")
                            event.putString("tag", topicData?.work_type ?: "")
                            val sortOrder = (activity as? TopicDetailActivity)?.sortOrder ?: "hot"
                            event.putString("sort_order", sortOrder)
                            event.putString("creator_id", item.profile?.uid)
                            event.putString("area", LoginModel.userInfo.region)
                            // putInt takes the value first and the key second.
                            event.putInt(item.category, "type")
                            event.putInt(i, "idx")
                            event.track()
                            // The id is recorded only after track, so an exception earlier in this
                            // iteration leaves the item to be reported on a later scroll.
                            impressionIds.add(item.id)
                        }
                    }
                } catch (e: Exception) {
                    // One failure stops the remaining positions for this scroll callback.
                    ThrowableTracker.track("A0006", "FeatureLabelListActivity onScrolled impr fail", e)
                }
            }
        })

        viewLifecycleOwner.observe(labelViewModel.works) { resource ->
            if (resource.error != null) {
                // On error the message, or an empty string, is shown as the hint, and the loaded
                // items stay as they are.
                binding.list.finishLoadWithHint(resource.error?.message ?: "", resource.loadMore)
            } else {
                // A load-more page is appended; otherwise the list is replaced.
                if (resource.loadMore) {
                    adapter.addData(resource.data as MutableList<BudEntity>)
                } else {
                    adapter.setList(resource.data as MutableList<BudEntity>)
                }
                // The empty state is requested only for a first page with no items.
                binding.list.finishLoading(
                    resource.loadMore,
                    resource.hasMore,
                    !resource.loadMore && resource.data.isEmpty()
                )
            }
        }

        viewLifecycleOwner.observe(labelViewModel.refreshTrigger) {
            // The page view is sent only while resumed; onResume sends its own.
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                trackPageView()
            }
            // Only the adapter's impressedIds are reset; this fragment's impressionIds stay, so
            // its impression events are not sent again after a refresh.
            adapter.impressedIds.clear()
            binding.list.stopLoadingAnimation()
        }

        viewLifecycleOwner.observe(featureViewModel.likeResult) {
            hideLoading()
            // The like result goes out to other screens before the matching local item is updated
            // and the whole list is redrawn.
            EventBus.getDefault().post(it)
            GameDetailActivity.notifyLike(it)
            adapter.data.firstOrNull { item -> item.id == it.id }?.let { item ->
                item.like_num = it.like_num
                item.liked = it.liked
                adapter.notifyDataSetChanged()
            }
        }
        viewLifecycleOwner.observe(featureViewModel.errorLiveData) {
            hideLoading()
            // A null message only hides the loading indicator.
            it.message?.let { message ->
                copyToClipboard(message)
            }
        }
        viewLifecycleOwner.observe(featureViewModel.obtainResult) {
            hideLoading()
            // The current LiveData value is read rather than the lambda argument; a null act_num
            // becomes 0.
            adapter.data.firstOrNull { item -> item.id == featureViewModel.obtainResult.value?.budEntityId }?.let { bud ->
                bud.act_num = featureViewModel.obtainResult.value?.act_num ?: 0
                bud.added = true
                adapter.notifyDataSetChanged()
            }
        }

        loadData(false)
    }

    override fun onResume() {
        super.onResume()
        trackPageView()
    }

    fun loadData(loadMore: Boolean) {
        // topicData!! throws if this runs before onViewCreated has set topicData.
        val sortOrder = (activity as? TopicDetailActivity)?.sortOrder ?: "hot"
        labelViewModel.loadWorks(
            loadMore,
            sortOrder,
            topicData!!
        )
    }

    private fun trackPageView() {
        // Page view for "tag_summary", with the work type as sub-page name.
        val event = TrackEvent.create("pv", "tag_summary")
        event.subPageName = topicData?.work_type ?: ""
        val sortOrder = (activity as? TopicDetailActivity)?.sortOrder ?: "hot"
        event.putString("sort_order", sortOrder)
        event.track()
    }
}
