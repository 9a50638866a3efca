/*
 * Shows a two-column staggered grid of items for the tab named by the "type" argument, and lets
 * the user pick one. The list view's load callback calls loadData, which asks UserViewModel for a
 * page. Results arrive through several LiveData observers, which mark the selected item, replace
 * or append adapter data, and tell the list whether more pages exist. pageOffset is shared between
 * loadData and those observers. Tapping an item posts a BrilaRixEvent, stores it as
 * BrilaRixActivity.selectedBud, tracks a click and finishes the host activity.
 */
package brilarix

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import app.bud.util.isStandardType
import com.cyrerio.uni.business.components.UniListView
import app.ui4.LiveDataObserver
import app.ui4.copyToClipboard
import analytics.TrackEvent
import com.cyrerio.uni.business.BrilaRixEvent
import com.cyrerio.uni.business.feed.brilarix.BrilaRixActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import app.ui.binding.UniListLayoutBinding
import org.greenrobot.eventbus.EventBus
import ui.callbacks.BudPositionListener

class BrilaRixListFragment : BaseViewBindingFragment<ViewBinding>() {

    private lateinit var adapter: BrilaRixAdapter
    /**
     * Counted in items, not pages. Observers add each page's size, and loadData resets it to
     * START_PAGE on refresh. For example, two pages of 20 items leave it at 40.
     */
    private var pageOffset = START_PAGE

    private val viewModel by viewModels<UserViewModel>()
    /**
     * Read once. A missing argument gives "", which matches no branch in loadData, so no request
     * is made.
     */
    private val tabType by lazy {
        arguments?.getString("type") ?: ""
    }

    /**
     * The cast holds because createBinding always inflates UniListLayoutBinding.
     */
    private val uniBinding: UniListLayoutBinding
        get() = viewBinding as UniListLayoutBinding

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return UniListLayoutBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The event is posted and selectedBud is set before finish(), so listeners see the new
        // selection before the activity closes.
        adapter = BrilaRixAdapter(object : BudPositionListener {
            override fun onBudPosition(budEntity: BudEntity, position: Int) {
                EventBus.getDefault().post(BrilaRixEvent(budEntity))
                BrilaRixActivity.selectedBud = budEntity

                //Analytics
                val event = TrackEvent("pv", "add_work", "work_click")
                event.putString("other_user_id", budEntity.profile?.uid)
                // The analytics key depends on isStandardType: "world_id" for standard items,
                // otherwise "model_id".
                val adId = if (budEntity.isStandardType) "world_id" else "model_id"
                event.putString(adId, budEntity?.id).track()

                activity?.finish()
            }
        })
        // GAP_HANDLING_NONE: the grid does not move items between columns to close gaps left by
        // uneven item heights.
        uniBinding.list.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply { gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE }
        uniBinding.list.recyclerView.adapter = adapter
        uniBinding.list.recyclerView.addItemDecoration(ItemSpacingDecoration())
        uniBinding.list.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(isLoadMore: Boolean) {
                loadData(isLoadMore)
            }
        }

        // The budPageA and budPageB observers run the same logic. While pageOffset is still
        // START_PAGE the page replaces the data; after that it is appended. A page of 20 or more
        // items reports that more may follow: 20 keeps paging, 19 stops it. Each item's profile is
        // overwritten with the logged-in user's info.
        LiveDataObserver.observe(this, viewModel.budPageA) {
            val list = it.bud_list
            list.forEach { item ->
                item.profile = LoginModel.userInfo
                item.is_selected = (item.id == (BrilaRixActivity.selectedBud?.id))
            }
            if (pageOffset == START_PAGE) adapter.setNewData(list.toMutableList<Any>()) else adapter.addData(list)
            uniBinding.list.finishLoading(pageOffset > 0, it.bud_list.size >= 20, list.isEmpty())
            pageOffset += list.size
        }
        LiveDataObserver.observe(this, viewModel.budPageB) {
            val list = it.bud_list
            list.forEach { item ->
                item.profile = LoginModel.userInfo
                item.is_selected = (item.id == (BrilaRixActivity.selectedBud?.id))
            }
            if (pageOffset == START_PAGE) adapter.setNewData(list.toMutableList<Any>()) else adapter.addData(list)
            uniBinding.list.finishLoading(pageOffset > 0, it.bud_list.size >= 20, list.isEmpty())
            pageOffset += list.size
        }
        // Always replaces the whole list and reports no more pages, whatever pageOffset is, and
        // never advances it.
        LiveDataObserver.observe(this, viewModel.likedWorks) {
            val list = it.work_list
            list.forEach { item ->
                item.is_selected = (item.id == (BrilaRixActivity.selectedBud?.id))
            }
            adapter.setNewData(list.toMutableList<Any>())
            uniBinding.list.finishLoading(false, false, list.isEmpty())
        }
        // Load-more and has-more come from the result itself, not from pageOffset. The empty state
        // shows only on a refresh that returns nothing. On error, the message (or "" when it is
        // null) is shown as a hint.
        LiveDataObserver.observe(this, viewModel.budList) {
            if (it.error == null) {
                val list = it.data
                list.forEach { item ->
                    item.is_selected = (item.id == (BrilaRixActivity.selectedBud?.id))
                }
                if (it.loadMore) {
                    adapter.addData(list)
                } else {
                    adapter.setNewData(list.toMutableList<Any>())
                }
                uniBinding.list.finishLoading(it.loadMore, it.hasMore, !it.loadMore && list.isEmpty())
                pageOffset += list.size
            } else {
                uniBinding.list.finishLoadWithHint((it.error?.message ?: ""), it.loadMore)
            }
        }
        // Pages like budPageA, but also handles errors. Load-more is inferred from pageOffset > 0.
        LiveDataObserver.observe(this, viewModel.budListB) {
            if (it.error == null) {
                val list = it.data
                list.forEach { item ->
                    item.is_selected = (item.id == (BrilaRixActivity.selectedBud?.id))
                }
                if (pageOffset == START_PAGE){
                    adapter.setNewData(list.toMutableList<Any>())
                }else{
                    adapter.addData(list)
                }
                uniBinding.list.finishLoading(pageOffset > 0, it.data.size >= 20, list.isEmpty())
                pageOffset += list.size
            } else {
                uniBinding.list.finishLoadWithHint(it.error?.message ?: "", pageOffset > 0)
            }
        }
        // Only a non-null message is copied to the clipboard.
        LiveDataObserver.observe(this, viewModel.errorEvent) {
            it.message?.let { msg ->
                copyToClipboard(msg)
            }
        }
        // Through the list's guard: the list posts its own first load too, and two first pages in
        // flight would append the second to the first.
        uniBinding.list.triggerLoadData(false)
        //页面埋点
        val event = TrackEvent("pv")
        event.setPageName("add_work")
        event.putString("tab", tabType)
        event.track()
    }

    private fun loadData(isLoadMore: Boolean) {
        // A refresh restarts from START_PAGE. A load-more keeps the accumulated item offset.
        pageOffset = if (isLoadMore) pageOffset else START_PAGE
        // One request per tab. LIKES and VISITED also pass the current user's uid, or "" when it
        // is null. Unknown tabs do nothing, so the list is never told loading finished.
        when (tabType) {
            "MINE" -> {
                viewModel.refreshMine(pageOffset)
            }
            "WORLD" -> {
                viewModel.refreshWorld(pageOffset)
            }
            "LIKES" -> {
                viewModel.refreshLiked(LoginModel.userInfo.uid ?: "", pageOffset)
            }
            "ASSETS" -> {
                viewModel.refreshShop(pageOffset)
            }
            "VISITED" -> {
                viewModel.refreshUser(pageOffset, LoginModel.userInfo.uid?:"")
            }
        }
    }

    /**
     * Intentionally empty. Loading starts from onViewCreated through the list's trigger.
     */
    override fun lazyLoad() {}

    companion object {
        const val START_PAGE = 0
    }

    /**
     * Gives every item 5dp on the left and right and 10dp below. Values are converted to pixels
     * with the system display density, and adding 0.5f rounds to the nearest pixel. At density
     * 2.75: 5 × 2.75 + 0.5 = 14.25, giving 14px; 10 × 2.75 + 0.5 = 28, giving 28px.
     */
    class ItemSpacingDecoration() : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // These values are dp, not pixels; the conversion happens below.
            val left = 5
            val right = 5
            val bottom = 10
            outRect.left =
                (left * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            outRect.right =
                (right * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            outRect.bottom =
                (bottom * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }
    }
}
