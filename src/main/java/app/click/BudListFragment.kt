/*
 * Shows a paged list of UserInfo for a BudEntity, fetched through GameDetailModel.getActionList
 * with a cursor. createBinding reads the entity and builds ListBinding by hand. onViewCreated
 * registers on EventBus, wires load-more to request the stored cursor, and observes profilePage to
 * append or replace adapter data. Two EventBus subscribers reload from the first page: one fires
 * on any ObtainResult, the other on a ChatRepository event whose budId matches this entity.
 * Registration in onViewCreated is paired with unregistering in onDestroyView.
 */
package app.click

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ListBinding
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BudRefreshEvent as ChatRepository
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.ObtainResult
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import com.cyrerio.uni.business.login.entity.UserInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import moment.adapter.UserListAdapter
import app.feed.liked.BaseListFragment
import app.ui4.observe
class BudListFragment : BaseListFragment<ListBinding>() {

    /**
     * Set in createBinding before any other callback uses it; a missing or wrong-typed "data"
     * argument throws a cast exception there.
     */
    lateinit var budEntity: BudEntity
    private val viewModel by viewModels<GameDetailModel>()
    /**
     * Built on first use and kept for the fragment's lifetime, so a recreated view reuses the same
     * adapter and its rows.
     */
    private val adapter by lazy { UserListAdapter(AvatarClickTracker(this)) }
    /**
     * Next-page position returned by the last successful load; refreshes ignore it and start at
     * INITIAL_CURSOR.
     */
    private var cursor = INITIAL_CURSOR

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListBinding {
        budEntity = arguments?.getSerializable("data") as BudEntity
        val v = inflater.inflate(R.layout.fragment_game_home_list, container, false)
        // If refresh_layout is absent, this throws NullPointerException naming the resource, as
        // generated view binding does.
        val refreshLayout = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(v, R.id.refresh_layout) as UniListView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(v.resources.getResourceName(R.id.refresh_layout))
            )
        return ListBinding((v as ConstraintLayout), refreshLayout)
    }

    @Subscribe
    fun onAddedUpdate(obtainResult: ObtainResult){
        // Any ObtainResult posted reloads from the first page, whichever bud it concerns.
        viewModel.getActionList(budEntity, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        binding.list.recyclerView.layoutManager = LinearLayoutManager(activity)
        // Pull-to-refresh is off, so data is fetched only by paging, the initial load and the
        // event-driven reloads.
        binding.list.setRefreshEnabled(false)
        binding.list.setLoadMoreEnabled(true)
        binding.list.recyclerView.adapter = adapter
        binding.list.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(isLoadMore: Boolean) {
                viewModel.getActionList(
                    budEntity,
                    if (isLoadMore) cursor else INITIAL_CURSOR
                )
            }
        }

        observe(this, viewModel.profilePage) {
            // On error the hint is shown (empty text when the error has no message), and both
            // cursor and adapter rows stay unchanged.
            if (it.error != null) {
                binding.list.finishLoadWithHint(
                    (it.error?.message ?: ""),
                    it.loadMore
                )
            } else {
                // A load-more page is appended; a first-page load replaces the whole list, e.g.
                // after a refresh event.
                if (it.loadMore) {
                    adapter.addData(it.data as MutableList<UserInfo>)
                } else {
                    adapter.setList(it.data as MutableList<UserInfo>)
                }
                cursor = it.cursor

                binding.list.finishLoading(
                    it.loadMore,
                    it.hasMore,
                    !it.loadMore && it.data.isEmpty()
                )
            }
        }
        // The first fetch happens here because lazyLoad does nothing.
        viewModel.getActionList(budEntity, INITIAL_CURSOR)
    }

    override fun lazyLoad() = Unit

    override fun onDestroyView() {
        // Pairs with the register call in onViewCreated; EventBus throws if the same subscriber
        // registers twice, so a recreated view needs this.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe
    fun onRefreshWorldDetailTabData(worldDetailRefreshEvent: ChatRepository) {
        val chatId = worldDetailRefreshEvent.budId
        // TextUtils.equals treats two nulls as equal and null versus non-null as different; events
        // for other buds are ignored.
        if (!TextUtils.equals(chatId, budEntity.id)) {
            return
        }
        viewModel.getActionList(budEntity, INITIAL_CURSOR)
    }

    companion object {
        const val INITIAL_CURSOR = 0
    }
}
