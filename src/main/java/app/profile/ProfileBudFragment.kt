/*
 * Shows a user's buds in a two-column grid that loads page by page. createBinding reads the
 * arguments and registers with EventBus, and onDestroyView unregisters, so events only arrive
 * while the view exists. Each load goes through userViewModel.getPlay, and the budList observer
 * either replaces or appends the items and stores the next cursor. Clicks on unreviewed buds call
 * homeViewModel.updateBud. The reviewedBudState observer marks the matching bud as reviewed, and
 * likeState is posted back onto EventBus, where onLikeUpdate patches the matching bud.
 */
package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.bud.BudAdapter
import com.cyrerio.uni.business.EmptyEventThree as RefreshMeVisitEvent
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.LikeResult
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import app.ui.binding.GameListBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ui4.observe as observeData
import app.feed.liked.BaseListFragment

class ProfileBudFragment : BaseListFragment<ViewBinding>() {
    private val userViewModel by viewModels<UserViewModel>()
    private val homeViewModel by viewModels<UniHomeModel>()
    /**
     * These lateinit fields are set only in createBinding. If arguments is null they stay unset,
     * and reading them later throws.
     */
    private lateinit var fromPage: String
    private lateinit var subPage: String
    private val source: String? by lazy {
        arguments?.getString("source") ?: ""
    }
    private lateinit var userInfo: UserInfo

    private lateinit var adapter: BudAdapter

    /**
     * Used only when loading more. Each successful result overwrites it, and a fresh load sends
     * DEFAULT_CURSOR instead.
     */
    private var cursor: Int = DEFAULT_CURSOR


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // This runs before onViewCreated, so the fields are ready when the adapter is built.
        // "user" must hold a UserInfo, or the cast throws.
        arguments?.let {
            fromPage = it.getString("from_page", "me")
            subPage = it.getString("sub_page_name", "")
            userInfo = it.getSerializable("user") as UserInfo
        }
        EventBus.getDefault().register(this)
        return GameListBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe
    fun onLikeUpdate(likeResult: LikeResult) {
        // Only BudEntity items are searched. The first one with the same id is changed in place
        // and the whole list is redrawn, and if none matches nothing happens.
        adapter.data.filterIsInstance<BudEntity>().find {
            it.id == likeResult.id
        }?.let {
            it.like_num = likeResult.like_num
            it.liked = likeResult.liked
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Any such event reloads the list from the first page.
     */
    @Subscribe
    fun onRefreshMeVisitData(event: RefreshMeVisitEvent) {
        loadBuds(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = BudAdapter(fromPage, subPage).apply {
            userInfo.uid
            clickListener = object : BudAdapter.OnBudClickListener {
                override fun onBudClicked(bud: BudEntity) {
                    // Buds with reviewed == 1 ignore clicks. For the others, the loading indicator
                    // shown here is hidden by the likeState or reviewedBudState observer.
                    if (bud.reviewed == 1) {
                        return
                    }
                    homeViewModel.updateBud(bud)
                    showLoading()
                }
            }
        }

        (binding as GameListBinding).refreshList.setRefreshEnabled(fromPage != "me")
        (binding as GameListBinding).refreshList.recyclerView.layoutManager = GridLayoutManager(activity, 2)
        (binding as GameListBinding).refreshList.recyclerView.adapter = adapter
        (binding as GameListBinding).refreshList.loadDataListener = (object : UniListView.LoadDataListener {
            // loadMore is false for a refresh, which restarts at DEFAULT_CURSOR.
            override fun onLoadData(loadMore: Boolean) {
                loadBuds(loadMore)
            }
        })

        observeData(userViewModel.budList) { result ->
            if (result.error != null) {
                (binding as GameListBinding).refreshList.finishLoadWithHint(
                    (result.error?.message ?: ""),
                    result.loadMore
                )
            } else {
                // For example, a result with loadMore true appends its items after the current
                // ones, while false replaces the whole list.
                if (result.loadMore) {
                    adapter.addData(result.data as MutableList<BudEntity>)
                } else {
                    adapter.setList(result.data as MutableList<BudEntity>)
                }
                cursor = result.cursor
                (binding as GameListBinding).refreshList.finishLoading(result.loadMore, result.hasMore, !result.loadMore && result.data.isEmpty())
            }
        }

        observeData(userViewModel.error) {
            (binding as GameListBinding).refreshList.finishLoadWithHint(it.message ?: "", false)
        }

        // This fragment is registered too, so its own onLikeUpdate receives this post and updates
        // the matching bud.
        observeData(homeViewModel.likeState) {
            hideLoading()
            EventBus.getDefault().post(it)
        }

        observeData(homeViewModel.reviewedBudState) { bud ->
            hideLoading()

            adapter.data.filterIsInstance<BudEntity>().find {
                it.id == bud.id
            }?.let {
                // Setting reviewed to 1 makes later clicks on this bud return early.
                it.reviewed = 1
                adapter.notifyDataSetChanged()
            }
        }

        // The first page loads here, and lazyLoad stays empty so no second load starts.
        loadBuds(false)
    }

    override fun lazyLoad() {}

    fun loadBuds(loadMore: Boolean) {
        // For example, a load-more with cursor 20 requests from 20, and any other load requests
        // from 0. The !! throws if userInfo has no uid.
        userViewModel.getPlay(if (loadMore) cursor else DEFAULT_CURSOR, userInfo.uid!!)
    }

    companion object {
        const val DEFAULT_CURSOR = 0
    }
}
