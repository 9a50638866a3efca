/*
 * Shows academy search results in a two-column paged grid for a target id taken from arguments,
 * selections or search events, and de-duplicates user impression reports. loadData sends a
 * cursor-based request through the view model, and the searchResult observer appends or replaces
 * adapter data, stores the next cursor, ends the list's loading state and sends a tracking event.
 * Impressions from onItemAction are queued until setLoading(true) moves their uids into seenUids;
 * while draining is on, uids are recorded directly. EventBus registration in createBinding is
 * paired with unregistration in onDestroyView.
 */
package search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.creator.SearchAcademyItemsCoroutine
import app.creator.SearchAcademyItemsErrorHandler
import app.creator.SearchAcademyItemsResultHandler
import app.creator.academy.AcademyAdapter
import app.ui.binding.SearchListBinding
import app.ui4.copyToClipboard
import app.ui4.observe
import search.HiltBindingFragmentB as BaseSearchFragment
import analytics.TrackEvent
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel
import com.cyrerio.uni.business.home.entity.SearchResult
import com.cyrerio.uni.business.login.entity.UserInfo
import ui.callback.ActionListener
import ui.callback.ItemActionListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.LinkedBlockingQueue

class SearchFragment3 : BaseSearchFragment<ViewBinding>(), ActionListener, ItemActionListener<UserInfo>, ActionCallback {

    /**
     * Search content for requests; when it is null or empty, loadData sends nothing.
     */
    private var targetId: String? = null
    private val viewModel: CreatorCenterViewModel by viewModels()

    /**
     * Set by setLoading; when true, onItemAction records uids immediately instead of queuing
     * items.
     */
    private var drainEnabled: Boolean = false
    /**
     * Uids already recorded; a uid found here makes onItemAction return early.
     */
    private val seenUids = LinkedHashSet<String>()
    private val pendingItems = LinkedBlockingQueue<FriendImprData>()
    override fun onItemAction(position: Int, data: UserInfo) {
        val uid = data.uid
        if (seenUids.contains(uid)) return

        if (drainEnabled) {
            // A null uid is neither recorded nor queued while draining is on.
            uid?.let {
                seenUids += it
            }
        } else {
            pendingItems += FriendImprData(data, position)
        }
    }

    override fun onRefresh() {
        // Both collections are reset so impressions are counted again after a refresh.
        seenUids.clear()
        pendingItems.clear()
    }

    private val adapter: AcademyAdapter by lazy {
        AcademyAdapter("search_list",
            bindCallback = CreatorAcademyImpressionTracker(),
            clickCallback = CreatorAcademyClickTracker())
    }

    override fun onSelected(content: String, markId: String) {
        // Ignored until the view exists, since the binding is cast and used below.
        if (isViewReady()) {
            targetId = content
            // Starts a first-page request (cursor reset to 0), then empties the list and its
            // load-more state while results arrive through the observer.
            loadData(false)
            adapter.setList(ArrayList())
            (binding as SearchListBinding).refreshLayout.resetLoading()
        }
    }

    override fun onDestroyView() {
        // Matches the registration made in createBinding.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    @Subscribe
    fun onSearchSuccess(event: SearchResult) {
        // Only updates the id; the next load uses it, but no reload happens here.
        this.targetId = event.targetId
    }

    override fun onStop() {
        super.onStop()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        EventBus.getDefault().register(this)
        return SearchListBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key gives an empty string and missing arguments give null; both stop loadData.
        this.targetId = arguments?.getString("targetId", "")

        val listBinding= (binding as SearchListBinding)
        listBinding.selectMenuLl.visibility = View.GONE
        listBinding.refreshLayout.setLoadMoreEnabled(true)
        listBinding.refreshLayout.setRefreshEnabled(true)
        listBinding.refreshLayout.recyclerView.layoutManager = GridLayoutManager(context, 2)
        listBinding.refreshLayout.recyclerView.adapter = adapter
        listBinding.refreshLayout.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(isLoadMore: Boolean) {
                loadData(isLoadMore)
            }

        }

        val controller = viewModel
        viewLifecycleOwner.observe(controller.searchResult) {
            // On error the list shows the message as a hint, and the data and cursor stay as they
            // were.
            if (it.error != null) {
                (binding as SearchListBinding).refreshLayout.finishLoadWithHint(
                    it.error?.message ?: "", it.loadMore
                )
                return@observe
            } else {
                // Load-more appends the page; a first-page result replaces the whole list.
                if (it.loadMore) {
                    adapter.addData(it.data.toList())
                } else {
                    adapter.setList(it.data.toList())
                }
            }

            // Next load-more request starts from this response cursor.
            cursor = it.cursor

            (binding as SearchListBinding).refreshLayout.finishLoading(
                it.loadMore, it.hasMore, it.data.isEmpty()
            )
            TrackEvent("search_result").run {
                putString("page_name", "search")
                putString("page_element", "search_result")
                // Type is 1 when the page returned items and 0 when it was empty.
                putInt(if (it.data.isNotEmpty()) 1 else 0, "type")
                putString("category", "tutorial")
                putString("content", this@SearchFragment3.targetId)
                track()
            }
        }

        viewLifecycleOwner.observe(controller.error) {
            // Only errors that carry a message are copied; a null message skips the call.
            it.message?.copyToClipboard()
        }

        // First load; does nothing if no target id was passed in arguments.
        loadData(false)
    }

    /**
     * Request offset; replaced by each successful response's cursor.
     */
    private var cursor = 20

    /**
     * With empty content nothing is requested. A first-page load resets the cursor to 0 before
     * the request, so the initial 20 is only kept if the first call is a load-more.
     */
    private fun loadData(isLoadMore: Boolean) {
        val content = targetId ?: ""
        if (content.isEmpty()) return
        if (!isLoadMore) cursor = 0
        // Both handlers get the cursor value at call time, while the lambda reads the property
        // when the view model runs it.
        viewModel.request(
            { SearchAcademyItemsCoroutine(cursor, viewModel, content)() },
            SearchAcademyItemsResultHandler(viewModel, cursor),
            SearchAcademyItemsErrorHandler(viewModel, cursor)
        )
    }

    /**
     * Loading starts in onViewCreated instead, so nothing happens here.
     */
    override fun lazyLoad() {

    }

    override fun setLoading(loading: Boolean) {
        drainEnabled = loading
        if (loading) {
            // Moves every queued item's uid into seenUids, storing a null uid as an empty string.
            while (pendingItems.isNotEmpty()) {
                pendingItems.poll()?.let {
                    seenUids += it.userInfo.uid ?: ""
                }
            }
        }
    }

}
