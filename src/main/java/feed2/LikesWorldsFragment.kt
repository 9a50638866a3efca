/*
 * Shows a user's liked buds in a two-column paginated grid and sends page-view, card-impression
 * and cover-click tracking events. createBinding reads the arguments and registers on the
 * EventBus, and onDestroyView unregisters. onViewCreated wires the adapter, paging and view-model
 * observers. Impressions from the adapter are tracked at once while resumed and queued otherwise,
 * and impressedIds limits each bud id to one event. Like results are reposted on the EventBus and
 * handled in onLikeUpdate.
 */
package feed2

import analytics.TrackEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.bud.BudAdapter
import app.bud.BudAdapter.OnBudClickListener
import app.bud.BudAdapter.OnBrilaRixListener
import app.network.support.onSuccess
import app.ui.binding.GameListBinding
import app.ui4.observe
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.LikeResult
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import java.util.concurrent.LinkedBlockingQueue
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import search.WorkImpressionModel
import com.cyrerio.uni.business.components.UniListView
import ui.callback.ItemActionListener
import app.feed.main.BaseFragment

class LikesWorldsFragment : BaseFragment<ViewBinding>(), ItemActionListener<BudEntity>
{
    private val userViewModel by viewModels<UserViewModel>()
    private val homeModel by viewModels<UniHomeModel>()

    private lateinit var userInfo: UserInfo

    lateinit var adapter: BudAdapter

    var page = 0

    private val source: String by lazy {
        arguments?.getString("source") ?: ""
    }

    private lateinit var fromPage: String

    private lateinit var subPage: String

    private var resumed = false

    /**
     * An id is added only after its event is tracked, so a card seen again is not reported twice.
     */
    private val impressedIds = LinkedHashSet<String>()

    // Impressions seen while not resumed; reported in onResume
    private val pendingImpressions = LinkedBlockingQueue<WorkImpressionModel>()

    override fun onItemAction(position: Int, item: BudEntity)
    {
        // Queued items are not recorded here, so the same bud can be queued several times; the
        // drain in onResume filters them.
        if (!impressedIds.contains(item.id))
        {
            if (resumed)
            {
                buildImpressionEvent(item, position).track()

                impressedIds.add(item.id)
            }
            else
            {
                pendingImpressions += WorkImpressionModel(item, position)
            }
        }
    }

    override fun onDestroyView()
    {
        EventBus.getDefault().unregister(this)

        super.onDestroyView()
    }

    override fun lazyLoad()
    {

    }

    override fun onResume()
    {
        super.onResume()

        // No page-view event is sent when from_page is "visit_and_like"; otherwise the page name
        // is "me" for the logged-in user's own list, else "profile".
        if (fromPage != "visit_and_like")
        {
            TrackEvent("pv").apply {
                setPageName(
                    if (userInfo.uid == LoginModel.userInfo.uid) "me" else "profile"
                )
                setPageElement("likes_worlds")
                track()
            }
        }

        resumed = true

        // Each polled entry is checked against impressedIds again, so duplicates queued while
        // stopped yield one event per id.
        while (pendingImpressions.isNotEmpty())
        {
            pendingImpressions.poll()?.let {
                if (!impressedIds.contains(it.data.id))
                {
                    buildImpressionEvent(it.data, it.position).track()

                    impressedIds.add(it.data.id)
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding
    {
        // fromPage, subPage and userInfo are assigned only here, and later lifecycle methods read
        // them; the defaults are "me" and "".
        arguments?.run {
            fromPage = getString("from_page", "me")
            subPage = getString("sub_page_name", "")
            userInfo = getSerializable("user") as UserInfo
        }

        EventBus.getDefault().register(this)

        return GameListBinding.inflate(inflater, parent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        adapter = BudAdapter(fromPage, subPage)
        // The uid is read but not used
        userInfo.uid

        adapter.exposureListener = this

        adapter.selectListener = OnBrilaRixListener { bud ->
            TrackEvent("click").apply {
                setPageName(source)
                putString("campaign","")
                setPageElement("world_cover_click")
                putString("sub_page_name","likes_worlds")
                putInt(bud.type, "type")
                putString("area", LoginModel.userInfo.region)
                // indexOf gives -1 if the bud is no longer in adapter.data.
                putInt(adapter.data.indexOf(bud), "idx")
                track()
            }
        }

        // Already reviewed buds are ignored; the loading shown here is hidden by the likeState or
        // reviewedBudState observer.
        adapter.clickListener = OnBudClickListener { bud ->
            if (bud.reviewed == 1) return@OnBudClickListener

            homeModel.updateBud(bud)
            showLoading()
        }

        (viewBinding as GameListBinding).run {
            refreshList.loadDataListener = object : UniListView.LoadDataListener {
                override fun onLoadData(isLoadMore: Boolean) = loadPage(isLoadMore)
            }

            refreshList.setRefreshEnabled(true)
            refreshList.recyclerView.layoutManager =
                GridLayoutManager(refreshList.context, 2)
            refreshList.recyclerView.adapter = adapter
        }

        // Reposting reaches onLikeUpdate in this fragment and in any other registered subscriber.
        observe(homeModel.likeState) {
            hideLoading()

            EventBus.getDefault().post(it)
        }

        // Marks the matching bud so later clicks on it are ignored; nothing changes if the id is
        // absent.
        observe(homeModel.reviewedBudState) {
            hideLoading()

            adapter.data.find { budEntity ->
                (budEntity as BudEntity).id == it.id
            }?.let { entity ->
                (entity as BudEntity).reviewed = 1

                adapter.notifyDataSetChanged()
            }
        }

        loadPage(false)
    }

    override fun onStop()
    {
        super.onStop()

        // Cleared in onStop, not onPause, so impressions between those two calls are still tracked
        // immediately.
        resumed = false
    }

    /**
     * creator_id falls back to "" when the bud has no profile.
     */
    private fun buildImpressionEvent(entity: BudEntity, position: Int) = TrackEvent("impr").apply {
        setPageName(
            if (entity.profile?.uid == LoginModel.userInfo.uid) "me" else "profile"
        )
        setPageElement("world_card")
        putString("world_id", entity.id)
        putString("sub_page_name", "likes_worlds")
        putInt(entity.type, "type")
        putString("area", LoginModel.userInfo.region)
        putString("creator_id", entity.profile?.uid ?: "")
        putInt(position, "idx")
    }

    private fun loadPage(isLoadMore: Boolean)
    {
        // A refresh resets page to INITIAL_PAGE, while load-more reuses the current page; only
        // successful results reach LikedWorkListCallback2.
        if (!isLoadMore) page = INITIAL_PAGE

        userViewModel.getProfileBackground(1, page, userInfo.uid!!).observe(viewLifecycleOwner) {
            it.onSuccess(LikedWorkListCallback2(this, isLoadMore))
        }
    }

    @Subscribe
    fun onLikeUpdate(likeResult: LikeResult)
    {
        val result = adapter.data.firstOrNull {
            (it as BudEntity).id == likeResult.id
        }

        // An unknown id reloads from page 0; a known one is removed locally, e.g. unliking the
        // third card drops it without a request.
        if (null == result) loadPage(false)
        else
        {
            adapter.data.remove(result)
            adapter.notifyDataSetChanged()
        }
    }

    companion object
    {
        const val INITIAL_PAGE = 0
    }
}
