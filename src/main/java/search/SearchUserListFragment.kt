/*
 * Shows the user results of a search in a paged, refreshable list and reports user-card
 * impressions and a result page view. Results arrive two ways: a SearchResult posted on the
 * EventBus fills the first page directly, while refresh and load-more call loadUsers. loadUsers
 * asks UserViewModel for a page, and the userListC observer then appends to or replaces the
 * adapter data and stores the next cursor. Impressions of cards bound while the fragment is not
 * visible are queued and flushed by setLoading(true), and seenUserIds keeps each user reported
 * once until onRefresh clears it. The bus registration made in createBinding is undone in
 * onDestroyView.
 */
package search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.SearchListBinding
import app.ui4.copyToClipboard
import app.ui4.observe as observeLiveData
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.home.entity.SearchResult
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import search.ui.UserSearchAdapter
import analytics.TrackEvent
import ui.callback.ActionListener
import ui.callback.ItemActionListener
import androidx.viewbinding.ViewBinding
import java.util.concurrent.LinkedBlockingQueue

class SearchUserListFragment : BaseListFragment<ViewBinding>(), ActionListener,
	ItemActionListener<UserInfo>, ActionCallback {
	private val userViewModelLazy by viewModels<UserViewModel>()
	/**
	 * Comes from the arguments, from onSelected or from each SearchResult, and is sent with every
	 * fetch; a null value is sent as an empty string.
	 */
	private var targetId: String? = null
	private var searchResult: SearchResult? = null
	/**
	 * True between onResume and onStop; reportPageView needs it together with a stored result.
	 */
	private var resumed = false
	override fun lazyLoad() {}
	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
		EventBus.getDefault().register(this)
		return SearchListBinding.inflate(inflater, container)
	}

	/**
	 * Builds an impression for one user card without sending it; idx is the adapter position
	 * passed in.
	 */
	private fun buildImpressionEvent(item: UserInfo, pos: Int): TrackEvent {
		val impressionEvent = TrackEvent.create("impr", "page_name", "search_list", "campaign", "social")
		impressionEvent.putString("sub_page_name", "user")
		impressionEvent.putString("page_element", "user_card")
		impressionEvent.putString("other_user_id", item.uid)
		impressionEvent.putString("area", LoginModel.userInfo.region)
		impressionEvent.putInt(pos, "idx")
		return impressionEvent
	}

	/**
	 * Clearing both sets means users seen before the refresh are reported again, and any queued
	 * impressions are dropped.
	 */
	override fun onRefresh() {
		seenUserIds.clear()
		pendingImpressions.clear()
	}

	val adapter: UserSearchAdapter by lazy {
		UserSearchAdapter(requireActivity()).apply {
			keyword = "feature_search_list"
			itemClickListener = this@SearchUserListFragment
		}
	}
	/**
	 * Paging position sent to the view model. It starts at 20, is reset to initialCursor (0) for a
	 * first page, and is replaced by the cursor each successful page returns.
	 */
	private var cursor = 20
	/**
	 * When visible, the impression is sent at once and the uid is marked as seen; otherwise the
	 * card is queued with its position for setLoading to flush. A null uid is sent but never
	 * marked, so it can be reported again.
	 */
	override fun onItemAction(position: Int, itemData: UserInfo) {
		if (!seenUserIds.contains(itemData.uid)) {
			if (visible) {
				buildImpressionEvent(itemData, position).track()
				itemData.uid?.let {
					seenUserIds.add(it)
				}
			} else {
				pendingImpressions.add(FriendImprData(itemData, position))
			}
		}
	}

	/**
	 * Acts only once the view exists: switches the target, requests the first page for the
	 * keyword, empties the list and resets the loading state.
	 */
	override fun onSelected(targetId: String, keyword: String) {
		if (isViewReady()) {
			this.targetId = targetId
			loadUsers(keyword, false)
			adapter.setList(arrayListOf())
			(binding as SearchListBinding).refreshLayout.resetLoading()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val layoutManager = LinearLayoutManager(activity)
		// A missing key gives an empty target here, while a missing arguments bundle leaves it
		// null.
		targetId = arguments?.getString("targetId", "")
		(binding as SearchListBinding).selectMenuLl.visibility = View.GONE
		(binding as SearchListBinding).refreshLayout.apply {
			setLoadMoreEnabled(true)
			setRefreshEnabled(true)
			recyclerView.layoutManager = layoutManager
			recyclerView.adapter = adapter
			// Both pull-to-refresh and load-more go through loadUsers with an empty keyword, and
			// loadMore decides whether the cursor is reset.
			loadDataListener = (object : UniListView.LoadDataListener {
				override fun onLoadData(loadMore: Boolean) {
					loadUsers("", loadMore)
				}
			})
		}
		userViewModelLazy.apply {
			observeLiveData(this@SearchUserListFragment.viewLifecycleOwner, userListC) {
				// On error the list is left as it is, and the hint shows the message, or an empty
				// string if there is none.
				if (it.error != null) {
					(binding as SearchListBinding).refreshLayout.finishLoadWithHint(
						it.error?.message ?: "",
						it.loadMore
					)
				} else {
					// A load-more page is appended; a first page replaces the list.
					if (it.loadMore) {
						adapter.addData(it.data.toMutableList())
					} else {
						adapter.setList(it.data.toMutableList())
					}
					cursor = it.cursor
					(binding as SearchListBinding).refreshLayout.finishLoading(
						it.loadMore,
						it.hasMore,
						false
					)
				}
			}
			// The message of each item on the view model's error stream is passed to
			// copyToClipboard.
			observeLiveData(this@SearchUserListFragment.viewLifecycleOwner, error) {
				it.message?.copyToClipboard()
			}
		}
		// Initial request: the first page for the current target, with no keyword.
		loadUsers("", false)
	}

	/**
	 * Set by setLoading; it decides whether onItemAction tracks an impression at once or queues
	 * it.
	 */
	private var visible = false
	override fun setLoading(isVisible: Boolean) {
		visible = isVisible
		// Drains the queue in order. A user already in seenUserIds is skipped but still added, and
		// a null uid is recorded as an empty string.
		if (isVisible) {
			var data: FriendImprData?
			while (pendingImpressions.poll()
					.also { data = it } != null
			) {
				val pos = data!!.index
				val item = data!!.userInfo
				if (!seenUserIds.contains(item.uid)) buildImpressionEvent(item, pos).track()
				seenUserIds.add(item.uid ?: "")
			}
		}
	}

	/**
	 * Insertion-ordered set of uids already reported as impressions.
	 */
	private val seenUserIds = linkedSetOf<String>()
	override fun onResume() {
		super.onResume()
		resumed = true
		reportPageView()
	}

	/**
	 * Sends only when a result has arrived and the fragment is resumed, which is why both onResume
	 * and onSearchSuccess call it. type is 1 when the result has profiles and 0 otherwise, and a
	 * null interval is sent as -1.
	 */
	fun reportPageView() {
		if (searchResult != null && resumed) {
			TrackEvent.create("pv", "page_name", "search", "campaign", "search").apply {
				putString("page_element", "result_show")
				putInt(
					if (!searchResult!!.profile_list.isEmpty()) 1
					else 0, "type"
				)
				putString("tab", "user")
				putString("source", searchResult!!.source)
				putLong(searchResult?.interval ?: -1L, "interval")
				track()
			}
		}
	}

	/**
	 * Cards bound while the fragment is not visible, waiting for setLoading(true).
	 */
	val pendingImpressions = LinkedBlockingQueue<FriendImprData>()
	fun loadUsers(keyword: String, loadMore: Boolean) {
		// A first page restarts from initialCursor; load-more reuses the cursor stored by the last
		// successful page.
		if (!loadMore) {
			cursor = initialCursor
		}
		val target = targetId ?: ""
		userViewModelLazy.fetchUsers(target, cursor, keyword)
	}

	override fun onStop() {
		super.onStop()
		resumed = false
	}

	@Subscribe
	fun onSearchSuccess(result: SearchResult) {
		targetId = result.targetId
		adapter.setList(result.profile_list as MutableList<UserInfo>)
		(binding as SearchListBinding).refreshLayout.finishLoading(
			false, result.profile_list.size
					>= 20,
			result.profile_list.isEmpty()
		)
		// Stored before reportPageView is called, because that method sends nothing without it.
		searchResult = result
		reportPageView()
	}

	override fun onDestroyView() {
		EventBus.getDefault().unregister(this)
		super.onDestroyView()
	}

	companion object {
		const val initialCursor = 0
	}
}
