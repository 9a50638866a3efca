/*
 * Shows a user's works as cards in a two-column staggered grid with pull-to-refresh and load-more
 * paging, choosing one of three loading paths by fromPage and by whether the shown user is the
 * logged-in one. createBinding must run first: it reads fromPage and the user from the arguments,
 * then registers for EventBus events, which are unregistered in onDestroyView. Bus events either
 * patch matching cards in place or trigger a reload. pageSkip is the shared paging cursor: zero
 * means the next response replaces the list, positive means it is appended, and each response sets
 * it to its own skip. Card impressions are tracked once per id, and those reported while the
 * fragment is not resumed are queued until onResume.
 */
package app.profile

import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.event.DeleteBudSuccessEvent
import app.event.EmptyEvent
import app.event.PinBudEvent
import app.event.UpdateBudAccessStatus
import app.feature.model.BudCardAdapter
import app.listener.DispatchClickListener
import app.network.support.CatchHandler
import app.network.support.TaggedCompletion
import app.timeline.coroutines.MeWorkDraftFetchCoroutine
import app.timeline.coroutines.MeWorkDraftMergeCoroutine
import app.network.support.Result
import com.cyrerio.uni.business.home.entity.BudPageList
import app.timeline.coroutines.MineFeatureHandler
import app.timeline.coroutines.BudPageListHandler2 as MyWorkErrorHandler
import app.timeline.coroutines.MyWorkListCoroutine as MyWorkFetch
import app.timeline.coroutines.UserFeatureFetch
import app.timeline.coroutines.ModelDraftFlow
import app.timeline.ui.Callback
import app.ui.binding.ComposeWorkTypePanelBinding
import app.ui4.observe
import app.bud.util.removeNulls
import album.ui2.AlbumTabView
import analytics.TrackEvent
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BudChangedEvent
import com.cyrerio.uni.business.ModifyBudName as BudRenamedEvent
import com.cyrerio.uni.business.CopyBudEvent
import com.cyrerio.uni.business.DeleteBudEvent
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.LikeResult
import com.cyrerio.uni.business.home.entity.ObtainResult
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import search.WorkImpressionModel
import ui.callback.ItemActionListener
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.feed.main.BaseFragment

/**
 * 作者的作品列表
 */
internal class MineWorkFragment : BaseFragment<ComposeWorkTypePanelBinding>(),
    ItemActionListener<BudEntity>, Callback {
    /**
     * Built on first access, so isDraftMode reflects fromPage at that moment; both event
     * registration and onViewCreated come after createBinding has set fromPage, so any first touch
     * sees the argument value.
     */
    private val adapter by lazy {
        BudCardAdapter(fromPage, null).apply {
            isSelfView = true
            storePageName = "work"
            subPageName = "work"
            isDraftMode = fromPage == "draft"
            adapterListener = this@MineWorkFragment
        }
    }
    private val viewModel: UserViewModel by viewModels()
    /**
     * The code compares this against "draft", "me", "profile" and "profile_model"; it is left
     * empty when no from_page argument is given.
     */
    var fromPage = ""
    /**
     * Set in createBinding from the "user" argument; loadData and every observer read it, so it
     * must be set before any of them runs.
     */
    private lateinit var userInfo: UserInfo
    /**
     * Work-type filter, first read from the "category" argument and later replaced by the type
     * selector; it also drives adapter.hideBadge.
     */
    private var category = 0

    /**
     * Offset of the next page. Refresh, pin, onComplete and type changes reset it to 0; each
     * response stores the server's skip here, and a skip of 0 therefore means no further page.
     */
    private var pageSkip: Int = 0
    private val showAuthor by lazy { arguments?.getBoolean("showAuthor") ?: true }

    /**
     * Kept from the last toggleWorkTypeSelector call so the selector's own close handlers can
     * notify the same caller.
     */
    private var visibilityListener: ((Boolean) -> Unit)? = null
    /**
     * True between onResume and onStop; impressions reported outside that window go to
     * pendingImpressions instead of being tracked.
     */
    private var isResumed = false
    /**
     * Ids already tracked as impressions, used so each card is tracked at most once per fragment
     * instance.
     */
    private val shownIds = mutableSetOf<String>()
    /**
     * Impressions reported while not resumed, drained in onResume.
     */
    private val pendingImpressions = LinkedBlockingQueue<WorkImpressionModel>()

    /** The cards among the adapter's items (it also holds other row types). */
    private val buds: List<BudEntity>
        get() = adapter.data.filterIsInstance<BudEntity>()


    /**
     * Type 2 on the "me" page removes the card; any other type only updates _private. If no card
     * matches, a type 0 event on "me" inserts the bud at position 0, e.g. a work made public
     * elsewhere appears at the top.
     */
    @Subscribe
    fun onUpdateBudAccessStatus(event: UpdateBudAccessStatus) {
        buds.find { it.id == event.bud.id }?.let { bud ->
            bud._private = event.type
            // Removing the last card here leaves adapter.data empty, so the empty state is shown
            // below.
            if (event.type == 2 && fromPage == "me") {
                adapter.data.remove(bud)
            }
            adapter.notifyDataSetChanged()
            if (adapter.data.isEmpty()) {
                showEmptyState()
            } else {
                showContent()
            }
        } ?: run {
            if (event.type == 0 && fromPage == "me") {
                adapter.data.add(0, event.bud)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * TextUtils.equals compares the ids and treats two nulls as equal; the empty or content state
     * is refreshed after removal.
     */
    @Subscribe
    fun onDeleteBud(event: DeleteBudSuccessEvent) {
        buds.find { TextUtils.equals(it.id, event.budEntity.id) }?.let {
            adapter.data.remove(it)
            adapter.notifyDataSetChanged()
            if (adapter.data.isEmpty()) {
                showEmptyState()
            } else {
                showContent()
            }
        }
    }

    /**
     * Delivered on the main thread; clears the list and reloads from the first page so the pinned
     * card's new position comes from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPinBud(event: PinBudEvent) {
        pageSkip = 0
        adapter.replaceData(arrayListOf())
        loadData()
    }

    @Subscribe
    fun onModifyName(status: BudRenamedEvent) {
        buds.find { it.id == status.budEntity.id }?.let {
            it.name = status.budEntity.name
            it.intro = status.budEntity.intro
            it.labels = status.budEntity.labels
            it.open = status.budEntity.open
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Overloads of onModifyName are told apart by event type. This one reloads without resetting
     * pageSkip, so when pageSkip is positive the response is appended, not replacing.
     */
    @Subscribe
    fun onModifyName(status: CopyBudEvent) {
        loadData()
    }

    /**
     * Removes by entity through the adapter, without changing the empty state.
     */
    @Subscribe
    fun onModifyName(status: DeleteBudEvent) {
        adapter.remove(status.budEntity)
    }

    @Subscribe
    fun onUserChange(event: EmptyEvent) {
        loadData()
    }

    override fun lazyLoad() {

    }

    /**
     * Restarts from the first page, but only once isViewReady reports true.
     */
    override fun onComplete() {
        if (!isViewReady()) return
        pageSkip = 0
        loadData()
    }

    @Subscribe
    fun publishFeature(status: BudChangedEvent) {
        loadData()
    }

    /**
     * Sets act_num and marks the card as added when its id matches the result.
     */
    @Subscribe
    fun onAddedUpdate(obtainResult: ObtainResult) {
        buds.find { data -> data.id == obtainResult.budEntityId }?.let {
            it.act_num = obtainResult.act_num
            it.added = true
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Copies like_num and liked from the result onto the matching card.
     */
    @Subscribe
    fun onLikeUpdate(likeResult: LikeResult) {
        buds.find { data ->
            data.id == likeResult.id

        }?.let {
            it.like_num = likeResult.like_num
            it.liked = likeResult.liked
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when there are no arguments or no "category" key.
        category = arguments?.getInt("category", 0) ?: 0
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set to true here regardless of the showAuthor argument.
        adapter.showAuthor = true
        adapter.hideBadge = category == 0


        binding.refreshLayout.loadDataListener = (object : UniListView.LoadDataListener {
            override fun onLoadData(isLoadMore: Boolean) {
                // A pull-to-refresh restarts at offset 0; a load-more keeps the stored offset.
                if (!isLoadMore) pageSkip = 0
                loadData()
            }
        })
        binding.refreshLayout.setRefreshEnabled(true)
        binding.refreshLayout.setLoadMoreEnabled(true)
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // No gap handling, so items keep their spans and are not shuffled between columns while
        // scrolling.
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        binding.refreshLayout.recyclerView.layoutManager = manager
        binding.refreshLayout.recyclerView.adapter = adapter
        //占位图片
        binding.refreshLayout.setEmptyImageRes(R.mipmap.list_create_empty_placeholder)


        viewModel.apply {
            // Example: with pageSkip 0 a response of 20 cards and skip 20 replaces the list, calls
            // finishLoading(false, true, false) and stores 20; the next load-more sends 20 and
            // appends. Null entries are removed from bud_list before mapping.
            observe(viewModel.budPageB) {
                hideLoading()
                val smartBuds = arrayListOf<BudEntity>()
                (it.bud_list as MutableList<BudEntity?>).removeNulls()
                smartBuds.addAll(it.bud_list.map { bud: BudEntity ->
                    bud.profile = this@MineWorkFragment.userInfo
                    bud.is_feature = true
                    bud
                })
                if (pageSkip > 0) {
                    adapter.addData(smartBuds)
                } else {
                    adapter.replaceData(smartBuds)
                }
                binding.refreshLayout.finishLoading(
                    pageSkip > 0,
                    it.skip > 0,
                    smartBuds.isEmpty()
                )
                pageSkip = it.skip
                if (adapter.data.isEmpty()) {
                    showEmptyState()
                } else {
                    showContent()
                }
            }

            // publish_list cards come first and are marked in_shop; bud_list cards follow. This
            // observer updates paging but not the empty or content state.
            observe(viewModel.mineFeatures) {
                hideLoading()
                val smartBuds = arrayListOf<BudEntity>()
                (it.publish_list as MutableList<BudEntity?>).removeNulls()
                smartBuds.addAll(it.publish_list.map { bud: BudEntity ->
                    bud.in_shop = true
                    bud.profile = this@MineWorkFragment.userInfo
                    bud.is_feature = true
                    bud
                })
                (it.bud_list as MutableList<BudEntity?>).removeNulls()
                smartBuds.addAll(it.bud_list.map { bud: BudEntity ->
                    bud.profile = this@MineWorkFragment.userInfo
                    bud.is_feature = true
                    bud
                })
                if (pageSkip > 0) {
                    adapter.addData(smartBuds)
                } else {
                    adapter.replaceData(smartBuds)
                }
                binding.refreshLayout.finishLoading(
                    pageSkip > 0,
                    it.skip > 0,
                    smartBuds.isEmpty()
                )
                pageSkip = it.skip
            }

            // The second argument is true only when the failed request was for the first page.
            observe(viewModel.error) {
                hideLoading()
                binding.refreshLayout.finishLoadWithHint(it.message ?: "", pageSkip == 0)
            }
        }

        loadData()
    }

    override fun onDestroyView() {
        // Matches the registration in createBinding, so events stop reaching a fragment without a
        // view.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    //切换类别选择面板的显示状态，返回面板是否可见
    fun toggleWorkTypeSelector(listener: (Boolean) -> Unit): Boolean {
        // Flips the selector, shows the album view only while the selector is hidden, and returns
        // the selector's new visibility, also passing it to the listener.
        visibilityListener = listener
        binding.workTypeSelectLayout.visibility =
            if (binding.workTypeSelectLayout.visibility != View.VISIBLE) View.VISIBLE else View.GONE
        binding.albumView.visibility =
            if (binding.workTypeSelectLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        visibilityListener?.invoke(binding.workTypeSelectLayout.visibility == View.VISIBLE)
        return binding.workTypeSelectLayout.visibility == View.VISIBLE
    }

    private fun showEmptyState() {
        binding.refreshLayout.setHintTextVisible(false)
        binding.refreshLayout.setFuncBtnVisible(false)
        binding.refreshLayout.binding.emptyStateView.emptyImage.apply {
            visibility = View.VISIBLE
            val p = layoutParams as ViewGroup.MarginLayoutParams
            // Converts 20dp to pixels with rounding, e.g. density 3.0 gives 60.5, truncated to 60.
            p.topMargin = (20 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            layoutParams = p
        }
        binding.refreshLayout.setHintTextRes(R.string.empty_work_publish_hint)
        binding.refreshLayout.setFuncBtn(
            R.string.create_now,
            DispatchClickListener(this, 11)
        )
        // The empty-state impression is tracked only on the "me" page.
        if (fromPage == "me") {
            TrackEvent("impr").also {
                it.setPageName("me")
                it.putString("campaign", "model")
                it.setPageElement("work_tab_empty")
            }.track()
        }
    }

    private fun showContent() {
        binding.refreshLayout.setHintTextVisible(true)
        binding.refreshLayout.setFuncBtnVisible(true)
    }

    //加载作品列表
    private fun loadData() {
        // Three paths: the draft page, the logged-in user's own works, and another user's
        // published features.
        when {
            fromPage == "draft" -> {
                // Runs through the view model's lifecycle launcher with MyWorkErrorHandler as the
                // result block and the current category and pageSkip.
                viewModel.launchWithLifecycle(
                    resultBlock = MyWorkErrorHandler(viewModel),
                    block = { MyWorkFetch(viewModel, 1, category, pageSkip).run() },
                    name = "LoadMyModel"
                )
            }

            // Applies on the "me" page, or on any page where the shown user's uid equals the
            // logged-in uid.
            fromPage == "me" || LoginModel.uid == userInfo.uid -> {

                // Returns without loading while the user is not ready; onComplete and the type
                // selector check the same condition.
                if (!isViewReady()) return

                // Each flow runs on IO, catches its own errors and reports completion under the
                // same "LoadMyModel" tag.
                val draftFlow = flow { ModelDraftFlow(category, viewModel, "LoadMyModel")(this) }
                    .flowOn(Dispatchers.IO)
                    .catch(CatchHandler())
                    .onCompletion(TaggedCompletion("LoadMyModel"))
                val workFlow = flow { MeWorkDraftFetchCoroutine(category, pageSkip, viewModel, "LoadMyModel")(this) }
                    .flowOn(Dispatchers.IO)
                    .catch(CatchHandler())
                    .onCompletion(TaggedCompletion("LoadMyModel"))
                // combine emits only after both flows have emitted once, then again whenever
                // either emits; the merge receives draft first and work second.
                combine(workFlow, draftFlow) { work, draft ->
                    @Suppress("UNCHECKED_CAST")
                    MeWorkDraftMergeCoroutine().merge(draft as Result<BudPageList>, work as Result<BudPageList>)
                }
                    .asLiveData()
                    .observe(viewLifecycleOwner) {
                        hideLoading()
                        val smartBuds = arrayListOf<BudEntity>()
                        (it.bud_list as MutableList<BudEntity?>).removeNulls()
                        smartBuds.addAll(it.bud_list.map { bud: BudEntity ->
                            bud.profile = this@MineWorkFragment.userInfo
                            bud.is_feature = true
                            bud
                        })
                        // Same rule as the observers above, written the other way round: offset 0
                        // replaces, otherwise append.
                        if (pageSkip == 0) {
                            adapter.replaceData(smartBuds)
                        } else {
                            adapter.addData(smartBuds)
                        }
                        binding.refreshLayout.finishLoading(
                            pageSkip > 0,
                            it.skip > 0,
                            smartBuds.isEmpty()
                        )
                        pageSkip = it.skip
                        if (adapter.data.isEmpty()) {
                            showEmptyState()
                        } else {
                            showContent()
                        }
                    }
            }

            else -> viewModel.launchWithLifecycle(
                resultBlock = MineFeatureHandler(viewModel),
                block = { UserFeatureFetch(category, pageSkip, viewModel, userInfo.uid!!)() }
            )
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?):  ComposeWorkTypePanelBinding {
        // Read before registering with EventBus, so handlers never see fromPage unset.
        arguments?.let {
            fromPage = it.getString("from_page", "")
            userInfo = it.getSerializable("user") as UserInfo
        }
        EventBus.getDefault().register(this)
        val viewBinding = ComposeWorkTypePanelBinding.inflate(
            inflater,
            container,
            false
        )
        // The album tab is composed for every page except "draft".
        if (fromPage != "draft") {
            viewBinding.albumView.setContent {
                AlbumTabView(2, userInfo.uid ?: "")
            }
        }
        return viewBinding
    }

    /**
     * Only ids not yet tracked are considered; while not resumed they are queued without being
     * marked, so the same id may be queued more than once.
     */
    override fun onItemAction(position: Int, data: BudEntity) {
        if (!shownIds.contains(data.id)) {
            if (isResumed) {
                buildImpressionEvent(data, position).track()
                shownIds.add(data.id)
            } else {
                pendingImpressions.add(WorkImpressionModel(data, position))
            }
        }
    }

    private fun buildImpressionEvent(data: BudEntity, position: Int): TrackEvent {
        return TrackEvent("impr").also {
            // "me" when the card's owner is the logged-in user, otherwise "profile".
            it.setPageName(if (data.profile?.uid == LoginModel.uid) "me" else "profile")
            it.putString("campaign", "model")
            it.setPageElement("model_card")
            it.putString("model_id", data.id)
            it.putString("sub_page_name", "model")
            it.putInt(data.type, "type")
            it.putString("area", LoginModel.region)
            it.putInt(position, "idx")
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true

        // Page-view event for the model tab of the profile screen.
        if (fromPage == "profile_model") {
            TrackEvent("pv").also {
                it.setPageName("me")
                it.putString("campaign", "model")
                it.setPageElement("work_tab")
            }.track()
        }

        // Page view named after fromPage itself, so only these two values produce it.
        if (fromPage == "me" || fromPage == "profile") {
            TrackEvent("pv").also {
                it.setPageName(fromPage)
                it.setPageElement("model_tab")
            }.track()
        }


        //类别过滤
        binding.workTypeSelectLayout.onOutsideClick = {
            binding.workTypeSelectLayout.visibility = View.GONE
            binding.albumView.visibility = if (binding.workTypeSelectLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE

            visibilityListener?.invoke(true)

        }
        // Both selector handlers are reassigned on every resume. Each hides the selector and shows
        // the album view again; selecting a type also restarts paging for the new category.
        binding.workTypeSelectLayout.onWorkTypeSelected = { data ->
            binding.workTypeSelectLayout.visibility = View.GONE
            binding.albumView.visibility = if (binding.workTypeSelectLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE

            visibilityListener?.invoke(true)

            val newCategory = data.typeId
            pageSkip = 0
            category = newCategory
            // Changing the type resets paging and the badge setting, then reloads the list for the
            // new type.
            if (isViewReady()) {
                adapter.hideBadge = category == 0
                // Stops any running loading animation before the reload starts.
                binding.refreshLayout.stopLoadingAnimation()
                loadData()
            }

            TrackEvent("click").also {
                // The type click is tracked whether or not the reload ran.
                it.setPageName("me")
                it.setPageElement("work_tab_click")
                it.putInt(data.typeId, "type")
                it.putString("area", LoginModel.region)
            }.track()
        }

        // Drains impressions queued while not resumed; poll can return null, which is skipped.
        while (pendingImpressions.isNotEmpty()) {
            val impression = pendingImpressions.poll()
            impression?.let {
                val data = it.data
                val position = it.position
                // add returns false for an id already tracked, so duplicate queue entries are
                // dropped here.
                if (shownIds.add(data.id)) {
                    buildImpressionEvent(data, position).track()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // From here until the next onResume, impressions are queued instead of tracked.
        isResumed = false
    }
}
