/*
 * Shows a user's liked models in a two-column staggered grid, fetching them from UserViewModel 20
 * at a time, and sends at most one impression event per model. onViewCreated reads the arguments,
 * connects the list's load callback and starts the first load; loadModels then fills the lazily
 * built adapter. The adapter reports each card back through onItemAction. It tracks the card at
 * once while the fragment is between onResume and onStop, and otherwise queues it until the next
 * onResume. shownIds is shared by both paths, so a model id is tracked only once per fragment
 * instance.
 */
package feed2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.TrackEvent
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.feature.model.BudCardAdapter
import app.ui.binding.TopicDetailListBinding
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import search.WorkImpressionModel
import ui.callback.ItemActionListener
import java.util.concurrent.LinkedBlockingQueue
import app.feed.main.BaseFragment
import app.network.support.onSuccess

class LikedModelsFragment: BaseFragment<TopicDetailListBinding>(), ItemActionListener<BudEntity> {
    private val viewModel by viewModels<UserViewModel>()
    private lateinit var fromPage: String
    private lateinit var userInfo: UserInfo
    /**
     * An offset sent to the request, not a page index: it starts at 0 and advances by 20 after
     * each successful response.
     */
    private var page = initialPage
    companion object{
        private const val initialPage = 0
    }

    /**
     * 加载模型数据
     * @param isLoadMore Boolean 是否加载更多
     */
    private fun loadModels(isLoadMore: Boolean) {
        // The list view passes isLoadMore=false for the first load, so the page offset resets to
        // zero only in that case.
        if (!isLoadMore) {
            page = initialPage
        }
        // Each call registers a new observer on the returned LiveData, scoped to the view
        // lifecycle; the uid must be non-null, since !! throws otherwise.
        viewModel.getProfileBackground(2, page, userInfo.uid!!).observe(viewLifecycleOwner) { result ->
            result.onSuccess { value ->
                page += 20
                if (isLoadMore) {
                    // A load-more appends the new page, possibly an empty one; otherwise the
                    // results are passed to setList, and a null list passes null.
                    adapter.addData(value?.work_list.orEmpty())
                } else {
                    adapter.setList(value?.work_list)
                }
                // has_next defaults to false when the response is null; the empty flag is true
                // only for a non-null empty list.
                viewBinding.list.finishLoading(
                    isLoadMore,
                    value?.has_next ?: false,
                    value?.work_list?.isEmpty() == true,
                )
            }
        }
    }
    /**
     * Impressions that arrive while the fragment is not resumed, drained in onResume.
     */
    private val pendingEvents = LinkedBlockingQueue<WorkImpressionModel>()
    /**
     * Ids already tracked, shared by the direct and queued paths.
     */
    private val shownIds = LinkedHashSet<String>()

    override fun onItemAction(position: Int, budEntity: BudEntity) {
        // An impression fires at most once per work id per fragment instance.
        if (!shownIds.contains(budEntity.id)) {         // 未曝光过
            if (resumed) {
                buildImpressionEvent(budEntity, position)
                    .track()
                shownIds.add(budEntity.id)                 // ★ 立刻写入
            } else {
                // The same id can be queued more than once; the flush in onResume drops repeats
                // through shownIds.add.
                pendingEvents.add(WorkImpressionModel(budEntity, position))
            }
        }
    }

    private fun buildImpressionEvent(budEntity: BudEntity, position: Int): TrackEvent {
        return TrackEvent("impr").apply {
            pageName = if (budEntity.profile?.uid == LoginModel.userInfo.uid) "me" else "profile"
            pageElement = "model_card"
            putString("model_id", budEntity.id)
            putString("sub_page_name", "likes_models")
            putString("area", LoginModel.userInfo.region)
            putString("creator_id", budEntity.profile?.uid ?: "")
            putInt(position, "idx")
        }
    }

    /**
     * Built on first access, which reads fromPage, so it must not be touched before onViewCreated
     * has parsed the arguments.
     */
    private val adapter: BudCardAdapter by lazy {
        BudCardAdapter(fromPage, null).apply {
            isSelfView = false
            subPageName = "work"
            storePageName = "work"
            hideBadge = true
            isDraftMode = fromPage == "draft"
            // Card impressions come back to onItemAction; cover clicks go to
            // ModelCoverClickTracker.
            adapterListener = this@LikedModelsFragment
            extraListener = ModelCoverClickTracker()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TopicDetailListBinding {
        return TopicDetailListBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If arguments is null, fromPage and userInfo stay uninitialised, and the adapter access
        // or loadModels below throws.
        arguments?.let {
            fromPage = it.getString("from_page", "me")
            it.getString("sub_page_name", "")
            userInfo = it.getSerializable("user") as UserInfo
        }
        viewBinding.apply {
            list.loadDataListener = object : UniListView.LoadDataListener {
                override fun onLoadData(isLoadMore: Boolean) {
                    loadModels(isLoadMore)
                }
            }
            list.setLoadMoreEnabled(true)
            val mVerticalGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            mVerticalGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            list.recyclerView.layoutManager = mVerticalGridLayoutManager
            list.recyclerView.adapter = adapter
            // Runs last because it needs userInfo and the adapter set up above.
            loadModels(false)
        }
    }

    /**
     * True from onResume until onStop; decides whether onItemAction tracks an impression or queues
     * it.
     */
    private var resumed = false
    override fun onResume() {
        super.onResume()
        resumed = true

        // The let skips a null from poll; shownIds.add returns false for an id already tracked, so
        // that entry is dropped without sending.
        while (pendingEvents.isNotEmpty()) {
            pendingEvents.poll()?.let { queued ->
                if (shownIds.add(queued.data.id)) {
                    buildImpressionEvent(queued.data, queued.position)
                        .track()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cleared in onStop, not onPause, as LikesWorldsFragment does, so impressions arriving
        // between onPause and onStop are still tracked directly.
        resumed = false
    }

    fun onDestroyBinding() {
    }

    override fun lazyLoad() {}
}
