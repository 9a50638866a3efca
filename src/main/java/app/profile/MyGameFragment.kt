/*
 * Shows a paged two-column grid of worlds for drafts, the viewer's own profile or another user's
 * profile, and keeps it in step with bud events from EventBus. Each load goes through the list
 * view's LoadDataListener into loadBuds, which picks a view-model request by fromPage and by
 * whether the user is the viewer. Answers arrive in a per-call LiveData (own list, workType 0) or
 * in the worldList, pagedWorlds and error observers set up in onViewCreated. The skip field is the
 * shared paging cursor: a refresh resets it, each answer handler reads it to choose replace or
 * append, then stores the server's next skip. createBinding must run before anything reads
 * fromPage or userInfo, and its EventBus registration is undone in onDestroyView.
 */
package app.profile

import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.ui.binding.ComposeWorkTypeBinding
import app.world.WorldCardAdapter
import app.event.DeleteBudSuccessEvent
import app.event.PinBudEvent
import app.event.UpdateBudAccessStatus
import app.event.EmptyEvent
import app.click.ViewClickDispatcher
import album.ui2.AlbumTabView as AlbumTabRow
import analytics.TrackEvent
import app.ui4.observe as observeData
import app.timeline.ui.Callback
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainBudChangeEvent
import com.cyrerio.uni.business.BudChangedEvent
import com.cyrerio.uni.business.CopyBudEvent
import com.cyrerio.uni.business.DeleteBudEvent
import com.cyrerio.uni.business.PublishWork as PublishWorkEvent
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.home.entity.LikeResult
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.MyGameViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.feed.main.BaseFragment as BaseWorkFragment

class MyGameFragment : BaseWorkFragment<ViewBinding>(), Callback {

    /**
     * Set from the "from_page" argument; "draft", "me" and "profile" change loading, empty-state
     * and tracking behaviour, and the adapter captures the value on its first use.
     */
    var fromPage: String = ""
    /**
     * The value of the selected FeatureTabs.CreateType; 0 sends the own list through loadMyWorld
     * rather than loadMyWorlds.
     */
    private var workType: Int = 0
    /**
     * Holds the value the pending request was sent with until its answer overwrites it with the
     * server's next skip.
     */
    private var skip: Int = START_SKIP

    /**
     * Set only when arguments are present, so opening the fragment without a "user" argument makes
     * the first read throw.
     */
    private lateinit var userInfo: UserInfo

    private val viewModel: MyGameViewModel by viewModels()

    /**
     * Built lazily, so it takes fromPage as it stands at first access; the second argument is true
     * only for drafts.
     */
    private val adapterDelegate by lazy {
        WorldCardAdapter(fromPage, fromPage == "draft").also {
            it.ownerOnly = true
            it.subPageName = "world"
        }
    }

    private val ui: ComposeWorkTypeBinding
        get() = binding as ComposeWorkTypeBinding

    companion object {
        const val START_SKIP = 0
    }

    /**
     * A refresh resets skip to START_SKIP, so its answer replaces the list. Load-more keeps the
     * cursor, so the next page is appended.
     */
    private fun loadBuds(isLoadMore: Boolean) {
        if (!isLoadMore) {
            skip = START_SKIP
        }
        // Drafts, the viewer's own worlds and another user's worlds each use a different request.
        // Only the viewer's own list checks isViewReady().
        if (fromPage == "draft") {
            // Drafts are answered through an observed view-model LiveData, not here.
            viewModel.loadMyWorlds(1, 0, skip)
        } else if (fromPage == "me" || LoginModel.uid == userInfo.uid) {
            if (!isViewReady()) {
                return
            }
            if (workType == 0) {
                // A logged-out viewer reaching this branch through fromPage "me" queries with an
                // empty uid.
                val uid = LoginModel.uid ?: ""
                viewModel.loadMyWorld(uid, skip).observe(
                    viewLifecycleOwner
                ) {
                    val myBuds = it.bud_list
                    // skip still holds the value this request was sent with, because it is
                    // overwritten only further down.
                    if (skip == START_SKIP) {
                        adapterDelegate.setList(myBuds)
                    } else {
                        adapterDelegate.addData(myBuds)
                    }

                    val noItems = myBuds.isEmpty()
                    ui.refreshLayout.finishLoading(
                        skip > START_SKIP, true, noItems
                    )
                    // Must follow the replace/append choice and finishLoading, which both read the
                    // old cursor.
                    skip = it.skip
                    if (adapterDelegate.data.isNotEmpty()) {
                        showList()
                    } else {
                        showEmptyView()
                    }
                }
            } else {
                viewModel.loadMyWorlds(0, workType, skip)
            }
        } else {
            // Another user's worlds
            viewModel.getUserWorld(userInfo.uid!!, skip, workType)
        }
    }

    var visibilityListener: ((Boolean) -> Unit)? = null
    /**
     * Flips the selector and gives the compose view the opposite visibility. For example, with the
     * selector GONE it becomes VISIBLE, the compose view GONE, and the listener gets true and true
     * is returned. The listener is also kept for the selector callbacks set in onViewCreated.
     */
    fun toggleWorkTypeSelector(listener: (Boolean) -> Unit): Boolean {
        visibilityListener = listener
        val selector = ui.workTypeSelectLayout
        selector.visibility = if (selector.visibility == View.VISIBLE) {
            View.GONE
        } else {
            View.VISIBLE
        }
        ui.composeView.visibility = if (selector.visibility == View.VISIBLE) {
            View.GONE
        } else {
            View.VISIBLE
        }

        visibilityListener?.invoke(
            selector.visibility == View.VISIBLE
        )
        return selector.visibility == View.VISIBLE
    }

    private fun showEmptyView() {
        ui.refreshLayout.run {
            setHintTextVisible(false)
            setFuncBtnVisible(false)
            val iconEmpty = binding.emptyStateView.emptyImage
            iconEmpty.visibility = View.VISIBLE
            val layoutParams = iconEmpty.layoutParams as ViewGroup.MarginLayoutParams
            // Converts 20dp to pixels with rounding: at density 2.0, 20 × 2 + 0.5 = 40.5, which
            // truncates to 40. It uses system display metrics, not the fragment's context.
            layoutParams.topMargin = (20 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            iconEmpty.layoutParams = layoutParams
            setHintTextRes(R.string.empty_world_publish_hint)
            setFuncBtn(R.string.create_now, ViewClickDispatcher(this@MyGameFragment, 12))
        }
        // The empty-tab impression is tracked only on the viewer's "me" page.
        if (fromPage == "me") {
            TrackEvent("impr").apply {
                setPageName("me")
                putString("campaign", "world")
                setPageElement("world_tab_empty")
            }.track()
        }
    }

    private fun showList() {
        ui.refreshLayout.run {
            setHintTextVisible(true)
            setFuncBtnVisible(true)
        }
    }

    /**
     * A Callback completion reloads from the first page, but only once the view is ready.
     */
    override fun onComplete() {
        if (!isViewReady()) {
            return
        }
        loadBuds(false)
    }

    @Subscribe
    fun onMainBudChange(status: MainBudChangeEvent) {
        adapterDelegate.notifyDataSetChanged()
    }

    @Subscribe
    fun onModifyName(status: BudChangedEvent) {
        // Copies name, intro, labels and open onto the first matching item; events for ids not in
        // the list are ignored.
        val item = adapterDelegate.data.firstOrNull { it.id == status.budEntity.id }
        item?.let {
            item.name = status.budEntity.name
            item.apply {
                intro = status.budEntity.intro
                labels = status.budEntity.labels
                open = status.budEntity.open
            }
            adapterDelegate.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onModifyName(status: DeleteBudEvent) {
        // Removes the entity, then loads more from the current cursor rather than refreshing.
        adapterDelegate.remove(status.budEntity)
        loadBuds(true)
    }

    @Subscribe
    fun onModifyName(status: CopyBudEvent) {
        loadBuds(true)
    }

    @Subscribe
    fun onUserChange(event: EmptyEvent) {
        loadBuds(true)
    }

    @Subscribe
    fun onDeleteBud(event: DeleteBudSuccessEvent) {
        // TextUtils.equals also matches two null ids. Only the first match is removed, after which
        // the view switches between list and empty state.
        adapterDelegate.data.firstOrNull { TextUtils.equals(it.id, event.budEntity.id) }
            ?.let {
                adapterDelegate.data.remove(it)
                adapterDelegate.notifyDataSetChanged()
                if (adapterDelegate.data.isNotEmpty()) {
                    showList()
                } else {
                    showEmptyView()
                }
            }
    }

    @Subscribe
    fun onLikeUpdate(likeResult: LikeResult) {
        adapterDelegate.data.firstOrNull { entity ->
            entity.id == likeResult.id
        }?.let {
            it.like_num = likeResult.like_num
            it.liked = likeResult.liked
            adapterDelegate.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPinBud(event: PinBudEvent) {
        // Handled on the main thread, unlike the other subscribers, which run on the posting
        // thread. The cursor is reset and the list cleared first, so although loadBuds is called
        // as a load-more, its answer still replaces the list.
        skip = START_SKIP
        adapterDelegate.setList(arrayListOf())
        loadBuds(true)
    }

    override fun lazyLoad() {
        // do nothing.
    }

    /**
     * Reads the arguments before inflating, so fromPage and userInfo are set before onViewCreated
     * uses them; the EventBus registration here is paired with the unregister in onDestroyView.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        arguments?.let {
            fromPage = it.getString("from_page", "")
            userInfo = it.getSerializable("user") as UserInfo
        }
        EventBus.getDefault().register(this)
        return ComposeWorkTypeBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Drafts get no album tab row.
        if (fromPage != "draft") {
            ui.composeView.setContent {
                AlbumTabRow(1, userInfo.uid ?: "")
            }
        }
        val typeList = listOf<FeatureTabs.CreateType>(
            FeatureTabs.CreateType.WORK_ALL, FeatureTabs.CreateType.WORLD_WORLD,
            FeatureTabs.CreateType.WORLD_GAME
        )
        ui.workTypeSelectLayout.setWorkCategoryList(typeList)
        // Closing by an outside tap hides the selector and brings the compose view back.
        ui.workTypeSelectLayout.onOutsideClick = {
            ui.workTypeSelectLayout.visibility = View.GONE
            ui.composeView.visibility =
                if (ui.workTypeSelectLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            visibilityListener?.invoke(true)
        }
        // workType and skip change before the reload is triggered, so loadBuds requests the new
        // type from the first page.
        ui.workTypeSelectLayout.onWorkTypeSelected = {
            ui.workTypeSelectLayout.visibility = View.GONE
            ui.composeView.visibility =
                if (ui.workTypeSelectLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            visibilityListener?.invoke(true)
            val selectedType = it.value
            skip = START_SKIP
            workType = selectedType
            if (isViewReady()) {
                // Any running load animation is stopped before the refresh is triggered.
                ui.refreshLayout.stopLoadingAnimation()
                ui.refreshLayout.triggerLoadData(false)
            }
            TrackEvent(
                "click", "me",
                "work_tab_click"
            ).apply {
                putInt(it.value, "type")
                putString("area", LoginModel.region)
            }.track()
        }

        with(ui.refreshLayout) {
            // Routes both pull-to-refresh and load-more into loadBuds.
            loadDataListener = (object : UniListView.LoadDataListener {
                override fun onLoadData(isLoadMore: Boolean) {
                    loadBuds(isLoadMore)
                }
            })
            setRefreshEnabled(true)
            recyclerView.layoutManager = GridLayoutManager(this@MyGameFragment.context, 2)
            recyclerView.adapter = adapterDelegate
            setEmptyImageRes(R.mipmap.list_create_empty_placeholder)
        }

        with(viewModel) {

            // The empty state or the list is shown after every answer, whichever page it was.
            observeData(worldList) {
                val list = it.bud_list
                if (skip == START_SKIP) {
                    adapterDelegate.setList(list)
                } else {
                    adapterDelegate.addData(list)
                }
                // skip > 0 tells the list whether this answer was a load-more.
                ui.refreshLayout.finishLoading(skip > 0, it.has_more, list.isEmpty())
                skip = it.skip
                if (adapterDelegate.data.isEmpty()) {
                    showEmptyView()
                } else {
                    showList()
                }
            }
            // Same paging as worldList, but the empty state is switched only below.
            observeData(pagedWorlds) {
                val list = it.bud_list
                if (skip == START_SKIP) {
                    adapterDelegate.setList(list)
                } else {
                    adapterDelegate.addData(list)
                }
                ui.refreshLayout.finishLoading(skip > 0, it.has_more, list.isEmpty())
                skip = it.skip
                // The empty state is only switched for the own list
                if (fromPage != "me" && LoginModel.uid != userInfo.uid) {
                    return@observeData
                } else if (adapterDelegate.data.isEmpty()) {
                    showEmptyView()
                } else {
                    showList()
                }
            }
            observeData(error) {
                // Shows the error's message, or an empty string when it has none.
                ui.refreshLayout.finishLoadWithHint(it.message ?: "", false)
            }
        }

        // Through the list's guarded trigger: the list also posts a first load of its own, and a
        // second page-1 answer, arriving once skip had moved on, was appended (each world twice).
        ui.refreshLayout.triggerLoadData(false)
    }


    override fun onDestroyView() {
        // Unregisters before the view is torn down, so no event handler runs against a destroyed
        // binding.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe
    fun onPublishWork(event: PublishWorkEvent) {
        // A published work gets _private 0 in place; other items are untouched.
        adapterDelegate.data.firstOrNull { it.id == event.budEntity.id }?.let {
            it._private = 0
            adapterDelegate.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onUpdateBudAccessStatus(event: UpdateBudAccessStatus) {
        // A listed item takes the new type. Type 2 on "me" removes it. An unlisted bud with type 0
        // on "me" is inserted at the top, without switching the empty state.
        adapterDelegate.data.firstOrNull { it.id == event.bud.id }?.let {
            it._private = event.type
            if (event.type == 2 && fromPage == "me") {
                adapterDelegate.data.remove(it)
            }
            adapterDelegate.notifyDataSetChanged()
            if (adapterDelegate.data.isNotEmpty()) {
                showList()
            } else {
                showEmptyView()
            }
        } ?: run {
            if (event.type == 0 && fromPage == "me") {
                adapterDelegate.data.add(0, event.bud)
                adapterDelegate.notifyDataSetChanged()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Page views are tracked only for "me" and "profile", and on every resume, not just the
        // first.
        if (fromPage == "me" || fromPage == "profile") {
            TrackEvent("pv").apply {
                setPageName(fromPage)
                putString("campaign", "world")
                setPageElement("world_tab")
            }.track()
        }
    }

}
