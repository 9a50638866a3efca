/*
 * Shows a two-column grid of works for the topic type passed in the "data" argument. The initial
 * call and the list's load callback both go through loadTopics to TopicViewModel, whose works
 * LiveData replaces or appends rows and finishes the list's loading state. UniHomeModel results
 * for likes, reviews and errors patch matching rows in place. Page views are tracked on resume,
 * and on refresh while resumed.
 */
package app.topic.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.feed.card.GameBudAdapter
import app.ui.binding.TopicDetailListBinding
import app.ui4.LiveDataObserver
import app.ui4.copyToClipboard
import analytics.TrackEvent
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel
import com.cyrerio.uni.business.topic.TopicDetailActivity
import com.cyrerio.uni.business.topic.TopicTypeData
import app.ui6.BaseFragment

class TopicWorksFragment : BaseFragment() {

    private lateinit var binding: TopicDetailListBinding

    /**
     * Set only in onViewCreated, which returns before any load if the argument is missing;
     * loadTopics needs it non-null.
     */
    var topicType: TopicTypeData? = null

    private val homeModel: UniHomeModel by viewModels()

    private val topicViewModel: TopicViewModel by viewModels()

    /**
     * Lazy, so topicType is read when setAdapter first touches the adapter, after topicType is
     * assigned; an earlier read would fix the work type to an empty string.
     */
    private val adapter by lazy {
        GameBudAdapter(
            topicType?.work_type ?: "",
            TopicParamsSupplier(this),
            NoOpBudListener(),
        )
    }

    override fun onResume() {
        super.onResume()
        reportPageView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = TopicDetailListBinding.inflate(inflater)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = arguments?.getSerializable("data") as? TopicTypeData ?: return
        topicType = data

        binding.list.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(loadMore: Boolean) {
                loadTopics(loadMore)
            }
        }
        binding.list.setLoadMoreEnabled(true)

        val manager: GridLayoutManager =
            GridLayoutManager(requireActivity(), 2)
        binding.list.recyclerView.setLayoutManager(manager)
        binding.list.recyclerView.setAdapter(adapter)

        LiveDataObserver.observe(viewLifecycleOwner, topicViewModel.works) { result ->
            if (result.error != null) {
                // A failed load leaves the current rows untouched; loadMore tells the list whether
                // a page append failed.
                binding.list.finishLoadWithHint(result.error?.message ?: "", result.loadMore)
            } else {
                if (result.loadMore) {
                    adapter.addData(result.data as MutableList<BudEntity>)
                } else {
                    adapter.setList(result.data as MutableList<BudEntity>)
                }
                // The empty state is asked for only on a first-page load with no rows; an empty
                // appended page just passes hasMore through.
                binding.list.finishLoading(
                    result.loadMore,
                    result.hasMore,
                    !result.loadMore && result.data.isEmpty(),
                )
            }
        }

        // On every refresh signal the adapter's impressedIds set is emptied and the loading
        // animation stopped, whether or not a page view is tracked.
        LiveDataObserver.observe(viewLifecycleOwner, topicViewModel.refreshTrigger) {
            // 仅在页面可见时重新上报浏览
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                reportPageView()
            }
            adapter.impressedIds.clear()
            binding.list.stopLoadingAnimation()
        }

        // 点赞结果：同步到列表中对应的作品
        LiveDataObserver.observe(viewLifecycleOwner, homeModel.likeState) { likeResult ->
            hideLoading()
            // The like result goes to the default EventBus and to GameDetailActivity before the
            // local lookup, so both run even when the work is not in this list.
            org.greenrobot.eventbus.EventBus.getDefault().post(likeResult)
            GameDetailActivity.syncLikeResult(likeResult)
            // Only the first row with a matching id is updated, and notifyDataSetChanged redraws
            // the whole grid.
            val game = adapter.data.firstOrNull { it.id == likeResult.id }
            if (game != null) {
                game.like_num = likeResult.like_num
                game.liked = likeResult.liked
                adapter.notifyDataSetChanged()
            }
        }

        LiveDataObserver.observe(viewLifecycleOwner, homeModel.errorLiveData) {
            hideLoading()
            val message = it.message
            if (message != null) {
                // copyToClipboard shows the message as a toast.
                copyToClipboard(message)
            }
        }

        LiveDataObserver.observe(viewLifecycleOwner, homeModel.reviewedBudState) { bud ->
            hideLoading()
            val game = adapter.data.firstOrNull { it.id == bud.id }
            if (game != null) {
                game.reviewed = 1
                adapter.notifyDataSetChanged()
            }
        }

        loadTopics(false)
    }

    override fun lazyLoad() {}

    private fun loadTopics(loadMore: Boolean) {
        val activity: TopicDetailActivity? =
            getActivity() as? TopicDetailActivity
        // Uses "hot" when the host is not a TopicDetailActivity or its sortOrder is null.
        val sortName = activity?.sortOrder ?: "hot"

        topicViewModel.loadWorks(loadMore, sortName, topicType!!)
    }

    private fun reportPageView() {
        // Each call builds a new "pv" event tagged with the work type (empty if unset) and the
        // same sort order that loadTopics uses.
        val event = TrackEvent.create("pv", "tag_summary")
        event.setSubPageName(topicType?.work_type ?: "")
        val activity: TopicDetailActivity? =
            getActivity() as? TopicDetailActivity
        val sortName = activity?.sortOrder ?: "hot"
        event.putString("sort_order", sortName)
        event.track()
    }
}
