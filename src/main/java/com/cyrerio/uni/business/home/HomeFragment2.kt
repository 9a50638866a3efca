/*
 * Shows one home list of cards in a two-column grid, picked by the page_type argument: 0
 * following, 1 for you and 3 new, while 2 requests no list. Each load goes through loadData, which
 * asks UniHomeModel for a page using the current filter fields and time range. The model's
 * budListState then replaces or extends the adapter rows and stores the next cursor. Event-bus
 * messages for likes, user, region and follow changes patch rows or reload the list. Page 1 also
 * gets a banner header, and native ads are inserted into the rows while the user drags.
 */
package com.cyrerio.uni.business.home

import event.RegionChangedEvent as RegionChangeEvent
import app.event.EmptyEvent as UserChangeEvent
import app.feature.tracking.HomeGameNativeAdHelper
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bud.BannerImageAdapter
import app.home.BudAdapter
import app.home.BudListItem
import app.ui2.SwitchAdapter as BannerClickListener
import com.youth.banner.listener.OnBannerListener
import com.cyrerio.uni.business.home.entity.BannerBean
import com.cyrerio.config.AsrBean
import com.cyrerio.uni.R
import com.cyrerio.uni.business.FollowStatusChange as FollowChangedEvent
import com.cyrerio.uni.business.SettingStatusChangedEvent as SwitchOperationStatusEvent
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.LikeResult
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.ModelSelectBean
import app.config3.AsrConfigHolder
import app.ui.binding.BannerBinding
import app.ui.binding.GameListBinding
import org.greenrobot.eventbus.EventBus as EventCenter
import org.greenrobot.eventbus.Subscribe as OnEvent
import app.bud.util.hasAuthority
import app.core.ThreadUtils
import ui.callbacks.BaseBeanListener
import ui.callbacks.BudPositionListener
import ui.callbacks.ObjectListener
import logging.AppLogger as Logger
import app.ui.listing.LoadMoreScrollListener
import app.feature.model.ModelSelectAdapter
import analytics.TrackEvent
import app.ui4.observe
import app.ui4.showToast
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher4
import java.text.SimpleDateFormat
import app.feed.main.BaseFragment

/**
 * The filter fields, the time range, cursor and AdState are shared between the filter UI, the
 * observers and loadData. Only a full (non-load-more) result resets the rows and AdState.
 */
class HomeFragment2: BaseFragment<GameListBinding>() {

	/**
	 * Reads the page type before inflating, so subPageName is ready for the first pv event in
	 * onResume. With no arguments, pageType stays 0 and subPageName stays empty.
	 */
	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GameListBinding {
		arguments?.let {
			pageType = it.getInt(PAGE_TYPE)
			// Any type other than 0, 1 or 2, such as 3, maps to "new".
			subPageName = when (pageType) {
				0 -> "following"
				1 -> "for_you"
				2 -> "explore"
				else -> "new"
			}
		}
		// This must stay paired with the unregister in onDestroyView, because greenrobot EventBus
		// throws when an object that is already registered registers again.
		EventCenter.getDefault().register(this)
		return GameListBinding.inflate(inflater, container, false)
	}

	/**
	 * Loading starts in onViewCreated instead, so the base class's lazy hook does nothing here.
	 */
	override fun lazyLoad() {}

	/**
	 * Stays null until the first non-empty banner result. The null check in the banner observer
	 * then stops the header from being added a second time.
	 */
	private var bannderBinding: BannerBinding? = null

	private val AdState = object {
		/**
		 * Held by each instance of this fragment, so every page spaces its ads from its own last
		 * ad index, and -1 means no ad has been placed yet in the current list.
		 */
		var lastAdIndex = -1
	}

	/**
	 * The skip value depends on the page. Following counts the content rows already held, while
	 * for you and new pass the cursor from the last result. A call that is not a load more passes
	 * 0 on all three pages, and type 2 or any unknown type sends no request.
	 */
	private fun loadData(isLoadMore: Boolean) {
		when (pageType) {
			0 -> {
				// Example: with 20 content rows and 2 ad rows held, a following load more passes
				// skip 20.
				viewModel.loadFollowingList(
					skip = if (isLoadMore) adapter.data.count { it.bud != null } else 0,
					reviewed = stateFilter,
					grade = gradeFilter,
					script = scoreFilter,
					beginTime = beginTime,
					endTime = endTime,
					publish = publishFilter
				)
			}

			1 -> {
				viewModel.loadForYouList(
					skip = if (isLoadMore) cursor else 0,
					reviewed = stateFilter,
					grade = gradeFilter,
					script = scoreFilter,
					beginTime = beginTime,
					endTime = endTime,
					publish = publishFilter
				)
				TrackEvent("tech").apply {
					source("game_list_fragment")
					putString("action", "uni_home_list_load_start")
					send()
				}
				// Only a first-page load restarts the timer, so the span in the fail and
				// first-success events is measured from the latest full reload.
				if (!isLoadMore) loadStartTime = System.currentTimeMillis()
			}

			3 -> {
				viewModel.loadNewList(
					skip = if (isLoadMore) cursor else 0,
					reviewed = stateFilter,
					grade = gradeFilter,
					script = scoreFilter,
					beginTime = beginTime,
					endTime = endTime,
					publish = publishFilter
				)
			}

			else -> {}
		}
	}

	/**
	 * The model is scoped to this fragment, so each page instance gets its own model and its own
	 * LiveData streams.
	 */
	val viewModel: UniHomeModel by viewModels()

	private var scoreAdapter: ModelSelectAdapter? = null
	private var publishAdapter: ModelSelectAdapter? = null
	private var stateAdapter: ModelSelectAdapter? = null
	private var gradeAdapter: ModelSelectAdapter? = null

	/**
	 * Each filter stays null until the user picks an option. The picked option, including an "all"
	 * option carrying -9999, is passed as it is to every load.
	 */
	private var stateFilter: ModelSelectBean? = null
	private var gradeFilter: ModelSelectBean? = null
	private var scoreFilter: ModelSelectBean? = null
	private var publishFilter: ModelSelectBean? = null
	/**
	 * Together, 0 and Int.MAX_VALUE give the widest range until the time picker stores a new one.
	 */
	var beginTime = 0
	var endTime = Int.MAX_VALUE
	// The time picker that the dispatchers open for this list, held while it is shown.
	var pendingRequest: android.app.Dialog? = null

	/**
	 * Built lazily on first use, which is either onViewCreated or an event handler. Its first
	 * listener opens the detail screen, and its third logs each card's impression once per
	 * fragment instance.
	 */
	private val adapter: BudAdapter by lazy { BudAdapter(object : BudPositionListener {
		override fun onBudPosition(budEntity: BudEntity, position: Int) {
			val fromTab = when (pageType) {
				0 -> "following"
				1 -> "for_you"
				2 -> "explore"
				else -> "new"
			}
			// When the fragment is detached, context is null, so no screen opens, but the click
			// event below is still sent.
			context?.startActivity(Intent(context, GameDetailActivity::class.java).apply {
				putExtra("data", budEntity)
				putExtra("from_page", "world")
				putExtra("source", "home_$fromTab")
				putExtra("from_tab", fromTab)
			})
			
			TrackEvent("click").apply {
				putString("name", "world_cover_click")
				putString("page_name", "world")
				putString("sub_page_name", fromTab)
				putString("campaign", "world")
				putString("world_id", budEntity.id)
				putInt(position, "idx")
				putString("page_element", "world_cover_click")
				send()
			}
		}
	}, null, object : ObjectListener<BudEntity> {
		override fun onObjectAction(position: Int, bean: BudEntity) {
			// Nothing here clears impressionIds, so a card already logged is not logged again
			// after a refresh brings it back.
			if (!impressionIds.contains(bean.id)) {
				TrackEvent("impr").apply {
					source("world")
					putString("sub_page_name", when (pageType) {
						0 -> "following"
						1 -> "for_you"
						2 -> "explore"
						else -> "new"
					})
					putString("campaign", "world")
					putString("world_id", bean.id)
					putInt(position, "idx")
					putString("area", LoginModel.userInfo.region)
					putString("page_element", "world_card")
					send()
				}
				impressionIds.add(bean.id)
			}
		}
	}).apply {
		clickListener = ItemUpdateHandler(this@HomeFragment2)
	} }
	private var subPageName: String = ""
	private val impressionIds = mutableSetOf<String>()

	companion object {
		private const val PAGE_TYPE = "page_type"
		const val UNUSED_INDEX = 0
	}

	val hourFormat = SimpleDateFormat("yyyy-MM-dd HH")

	private var pageType = 0

	private var refreshCount: Int = 0

	/**
	 * Set from every successful result, load more included. Only the for-you and new loads read
	 * it.
	 */
	private var cursor = 0

	private var loadStartTime: Long = 0

	@OnEvent
	fun onLikeUpdate(likeResult: LikeResult) {
		// Only the first row with a matching id is updated, and a like for a card not in this list
		// is ignored. The whole list is then redrawn, not just that row.
		val data = adapter.data.find { it.bud?.id == likeResult.id } ?: return
		data.bud?.like_num = likeResult.like_num
		data.bud?.liked = likeResult.liked
		adapter.notifyDataSetChanged()
	}

	@OnEvent
	fun onUserChange(userChange: UserChangeEvent) {
		// Reloads from the first page, keeping the current filters and time range.
		loadData(false)
	}

	@OnEvent
	fun onChangeRegion(changeRegion: RegionChangeEvent) {
		loadData(false)
	}

	@OnEvent
	fun onFollowChange(followChangedEvent: FollowChangedEvent) {
		// Only the following page (type 0) reloads on a follow change.
		if (pageType == 0) {
			loadData(false)
		}
	}

	@OnEvent
	fun onSwitchOperationStatusEvent(event: SwitchOperationStatusEvent) {
		// A subscriber with no thread mode runs on the posting thread, so setupFilters, which
		// touches views, is moved onto the main thread.
		ThreadUtils.MainThreadDispatcher.runOnMainThread { setupFilters() }
	}

	override fun onDestroyView() {
		// Unregisters before the view is torn down, so bus events stop reaching handlers that use
		// binding and adapter.
		EventCenter.getDefault().unregister(this)
		super.onDestroyView()
	}

	override fun onResume() {
		super.onResume()
		// Sent on every resume, not only the first, using the sub-page name fixed in
		// createBinding.
		TrackEvent("pv").apply {
			source("world")
			putString("campaign", "world")
			putString("sub_page_name", subPageName)
			putString("area", LoginModel.userInfo.region)
			send()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		TrackEvent("tech").apply {
			source("game_list_fragment")
			putString("action", "on_view_create")
			send()
		}
		// refreshCount only ever goes from 0 to 1, so exactly the first call skips the drop_down
		// event, whether it was a refresh or a load more. Every later call sends one.
		binding.refreshList.loadDataListener = object : UniListView.LoadDataListener {
			override fun onLoadData(isLoadMore: Boolean) {
				loadData(isLoadMore)
				if (refreshCount == 0) {
					refreshCount++
					return
				}
				TrackEvent("drop_down").apply {
					putString("page_name", "uni")
					putString("campaign", "world")
					putString("page_element", when (pageType) {
						0 -> "explore_tab_refresh"
						1 -> "new_tab_refresh"
						else -> "following_tab_refresh"
					})
					send()
				}
			}
		}
		
		// Banners of location 1 (the "for you" page) are requested only for page type 1, the
		// type the banner observer acts on.
		if (pageType == 1) {
			viewModel.loadBanner(1)
		}

		// The first page is requested here directly, not through loadDataListener, so it does not
		// use up the skipped first call above.
		loadData(false)
		binding.refreshList.binding.refreshLayout.autoRefreshAnimationOnly()
		val manager = GridLayoutManager(activity, 2)
		binding.refreshList.recyclerView.layoutManager = manager
		binding.refreshList.recyclerView.adapter = adapter
		
		val listView = binding.refreshList
		listView.binding.recyclerView.addOnScrollListener(LoadMoreScrollListener(listView))
		
		// Ads are considered only when a drag begins. Flinging and idle states never insert one.
		binding.refreshList.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				super.onScrollStateChanged(recyclerView, newState)
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					// When no ad is ready, acquire returns null and only a log line is written.
					val ad = HomeGameNativeAdHelper.acquire()
					val budAdapter = adapter
					val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
					// An ad is placed only when the last visible row is at least the second
					// configured number of rows past the last ad. Example: with that number at 6
					// and lastAdIndex at 13, a last visible row of 19 gives 19 − 13 = 6 and
					// inserts, while 18 waits.
					if (ad == null) {
						Logger.log("AdInsertHelper", "insertAd ad is null")
					} else if (lastVisibleItemPosition - AdState.lastAdIndex >=
						with(AsrBean) { AsrConfigHolder.asrConfig.ad_home_display_location.parseSecondInt() }
					) {
						// the first ad goes at a configured offset, later ones right after the last visible item
						var insertPosition = lastVisibleItemPosition + 1
						if (AdState.lastAdIndex == -1) {
							// Example: a first configured number of 4 with the last visible row at
							// 9 puts the first ad at position 13.
							insertPosition = with(AsrBean) { AsrConfigHolder.asrConfig.ad_home_display_location.parseFirstInt() } + lastVisibleItemPosition
						}
						val size = budAdapter.data.size
						// Capping at size turns the insert into an append, since adding at an
						// index above the list size throws.
						if (insertPosition > size) {
							insertPosition = size
						}
						// Ad rows are type 2 and content rows are type 1. Although the ad becomes
						// part of items, a following-page load-more counts only content rows as
						// skip.
						budAdapter.data.add(insertPosition, BudListItem(2).apply { this.nativeAd = ad })
						budAdapter.notifyItemInserted(insertPosition)
						AdState.lastAdIndex = insertPosition
						TrackEvent("advertising").apply {
							source("home")
							putString("sub_page_name", "for_you")
							putString("scene", "original_home")
							putInt(AdState.lastAdIndex, "idx")
							putString("ad_type", "original_ad")
							putString("action", "ad_impr")
							putString("ad_unit", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
							send()
						}
					}
				}
			}
		})

		val notePageResultLiveData = viewModel.budListState
		// On error the existing rows stay as they are and cursor is not moved, so a retried load
		// more asks for the same page again.
		observe(this, notePageResultLiveData) { result ->
			val error = result.error
			if (error != null) {
				// A null error message becomes an empty hint.
				binding.refreshList.finishLoadWithHint(error.message ?: "", result.loadMore)
				// 记录加载失败
				if (!result.loadMore) {
					// 首次加载失败
					TrackEvent("tech").apply {
						source("game_list_fragment")
						putString("action", "uni_home_list_load_fail")
						putString("reason", result.error?.message)
						putLong(System.currentTimeMillis() - loadStartTime, "span")
						send()
					}
				}
				return@observe
			}
			if (result.loadMore) {
				// A load more appends new content rows after any ads already in the list.
				adapter.addData(result.data.mapTo(ArrayList()) { entity -> BudListItem(1).apply { bud = entity } })
			} else {
				adapter.setList(result.data.mapTo(ArrayList()) { entity -> BudListItem(1).apply { bud = entity } })
				// A full load replaces every row, ads included, so the next qualifying drag places
				// a "first" ad again at the configured offset.
				AdState.lastAdIndex = -1
				// 记录首次加载成功
				TrackEvent("tech").apply {
					source("game_list_fragment")
					putString("action", "uni_home_list_load_first_success")
					putLong(System.currentTimeMillis() - loadStartTime, "span")
					putInt(result.data.size, "num")
					send()
				}
			}
			cursor = result.cursor
			// The third argument is true only for a full load that returned no rows.
			binding.refreshList.finishLoading(result.loadMore, result.hasMore, result.data.isEmpty() && !result.loadMore)
		}
		val videoLiveData = viewModel.likeState
		observe(this, videoLiveData) { success ->
			hideLoading()
			EventCenter.getDefault().post(success)
			GameDetailActivity.updateLike(success)
		}

		val banderLiveData = viewModel.bannerState
		observe(this, banderLiveData) { result ->
			hideLoading()
			// Banner results on other pages are ignored. A null or empty list adds no header, and
			// a later non-empty result can still add it, but only once.
			if (pageType == 1) {
			    if (!result.banner_list.isNullOrEmpty() && bannderBinding == null) {
					bannderBinding = BannerBinding.bind(layoutInflater.inflate(R.layout.banner_view, null, false))
					adapter.addHeaderView(bannderBinding!!.root)
					val bannerImageAdapter = BannerImageAdapter(result.banner_list)
					@Suppress("UNCHECKED_CAST")
					bannerImageAdapter.setOnBannerListener(BannerClickListener(this, 8) as OnBannerListener<BannerBean>)
					bannderBinding!!.banner.addBannerLifecycleObserver(this)
					bannderBinding!!.banner.setAdapter(bannerImageAdapter)
				}
			}
		}

		val failLiveData = viewModel.error
		observe(this, failLiveData) { result ->
			hideLoading()
		    showToast(result.message)
		}
		
		val publishLiveData = viewModel.reviewedBudState
		observe(this, publishLiveData) { result ->
			hideLoading()
		    // Only the first row with that id is marked as reviewed (1). An id that is not in this
		    // list changes nothing.
		    adapter.data.find { it.bud?.id == result.id }?.let { budListItem ->
				budListItem.bud?.reviewed = 1
				adapter.notifyDataSetChanged()
			}
		}
		// Runs after all observers are attached, and again on every settings-status event. Each
		// run rebuilds the four option adapters and all the click listeners.
		setupFilters()
	}

	private fun setupFilters() {
		// Without authority 4 the filter bar is hidden, but any values already stored in the
		// filter fields are still sent with each load.
		if (!LoginModel.userInfo.hasAuthority(4)) {
			binding.screeningScroll.visibility = View.GONE
			binding.divider.visibility = View.GONE
			return
		}
		// Type 2, and any other type, gets no filter bar.
		if (pageType == 0 || pageType == 1 || pageType == 3) {
			binding.screeningScroll.visibility = View.VISIBLE
			binding.divider.visibility = View.VISIBLE
			stateAdapter = ModelSelectAdapter(object : BaseBeanListener<ModelSelectBean> {
				// Picking an option stores it, closes its drop-down, shows its display name and
				// then starts autoRefresh.
				override fun onBeanAction(position: Int, modelSelectBean: ModelSelectBean) {
					stateFilter = modelSelectBean
					binding.stateRecyclerView.visibility = View.GONE
					binding.stateText.isSelected = false
					binding.stateText.text = stateFilter!!.displayName
					// Value 0 is the unreviewed option. If any grade from 10 to 50 is already
					// picked, a toast warns that the filter does not work, but the refresh still
					// runs. The grades -1 and -9999 give no warning.
					if (stateFilter!!.value == 0) {
						if (gradeFilter != null) {
							when (gradeFilter!!.value) {
								10 -> {
									showToast(getString(R.string.filter_not_working))
								}

								20 -> {
									showToast(getString(R.string.filter_not_working))
								}

								30 -> {
									showToast(getString(R.string.filter_not_working))
								}

								40 -> {
									showToast(getString(R.string.filter_not_working))
								}

								50 -> {
									showToast(getString(R.string.filter_not_working))
								}
							}
						}
					}
					binding.refreshList.binding.refreshLayout.autoRefresh()
				}
			})
			gradeAdapter = ModelSelectAdapter(object : BaseBeanListener<ModelSelectBean> {
				override fun onBeanAction(position: Int, modelSelectBean: ModelSelectBean) {
					gradeFilter = modelSelectBean
					binding.gradeRecyclerView.visibility = View.GONE
					binding.gradeText.isSelected = false
					binding.gradeText.text = gradeFilter!!.displayName
					// The same check made from the grade side: any of grades 10 to 50 together
					// with unreviewed warns, and the refresh happens anyway.
					if (stateFilter != null && stateFilter!!.value == 0) {
						when (gradeFilter!!.value) {
							10 -> {
								showToast(getString(R.string.filter_not_working))
							}

							20 -> {
								showToast(getString(R.string.filter_not_working))
							}

							30 -> {
								showToast(getString(R.string.filter_not_working))
							}

							40 -> {
								showToast(getString(R.string.filter_not_working))
							}

							50 -> {
								showToast(getString(R.string.filter_not_working))
							}
						}
					}
					binding.refreshList.binding.refreshLayout.autoRefresh()
				}
			})
			scoreAdapter = ModelSelectAdapter(object : BaseBeanListener<ModelSelectBean> {
				override fun onBeanAction(position: Int, modelSelectBean: ModelSelectBean) {
					scoreFilter = modelSelectBean
					binding.scoreRecyclerView.visibility = View.GONE
					binding.scriptsText.isSelected = false
					binding.scriptsText.text = scoreFilter!!.displayName
					binding.refreshList.binding.refreshLayout.autoRefresh()
				}
			})

			publishAdapter = ModelSelectAdapter(object : BaseBeanListener<ModelSelectBean> {
				override fun onBeanAction(position: Int, modelSelectBean: ModelSelectBean) {
					publishFilter = modelSelectBean
					binding.publishRecyclerView.visibility = View.GONE
					binding.publishText.isSelected = false
					binding.publishText.text = publishFilter!!.displayName
					binding.refreshList.binding.refreshLayout.autoRefresh()
				}
			})

			binding.stateRecyclerView.layoutManager = LinearLayoutManager(activity)
			binding.stateRecyclerView.adapter = stateAdapter
			// Every option list starts with an entry carrying -9999, which is also the value a
			// load sends when that entry is picked.
			stateAdapter!!.setNewData(mutableListOf(
				ModelSelectBean(getString(R.string.all_state_work), getString(R.string.state), -9999),
				ModelSelectBean(getString(R.string.reviewed_work), getString(R.string.reviewed), 1),
				ModelSelectBean(getString(R.string.unreviewed_work), getString(R.string.unreviewed), 0),
			))

			binding.gradeRecyclerView.layoutManager = LinearLayoutManager(activity)
			binding.gradeRecyclerView.adapter = gradeAdapter
			gradeAdapter!!.setNewData(mutableListOf(
				ModelSelectBean(getString(R.string.all_grade_work), getString(R.string.grade), -9999),
				ModelSelectBean(getString(R.string.s_work), getString(R.string.s), 10),
				ModelSelectBean(getString(R.string.a_work), getString(R.string.a), 20),
				ModelSelectBean(getString(R.string.b_work), getString(R.string.b), 30),
				ModelSelectBean(getString(R.string.c_work), getString(R.string.c), 40),
				ModelSelectBean(getString(R.string.d_work), getString(R.string.d), 50),
				ModelSelectBean(getString(R.string.no_grade_work), getString(R.string.no_grade), -1),
			))

			binding.scoreRecyclerView.layoutManager = LinearLayoutManager(activity)
			binding.scoreRecyclerView.adapter = scoreAdapter
			scoreAdapter!!.setNewData(mutableListOf(
				ModelSelectBean(getString(R.string.all_score_work), getString(R.string.score), -9999),
				ModelSelectBean(getString(R.string._20k_score_work), getString(R.string._20k), 1),
				ModelSelectBean(getString(R.string._20k_50k_score_work), getString(R.string._20k_50k), 2),
				ModelSelectBean(getString(R.string._50k_80k_score_work), getString(R.string._50k_80k), 3),
				ModelSelectBean(getString(R.string._80k_100k_score_work), getString(R.string._80k_100k), 4),
				ModelSelectBean(getString(R.string._100k_score_work), getString(R.string._100k), 5),
				ModelSelectBean(getString(R.string.no_score_work), getString(R.string.no_score), -1),
			))

			binding.publishRecyclerView.layoutManager = LinearLayoutManager(activity)
			binding.publishRecyclerView.adapter = publishAdapter
			publishAdapter!!.setNewData(mutableListOf(
				ModelSelectBean(getString(R.string.all), getString(R.string.all), -9999),
				ModelSelectBean(getString(R.string.published), getString(R.string.published), 1),
				ModelSelectBean(getString(R.string.unpublished), getString(R.string.unpublished), 0),
			))

			// Each header toggles its own drop-down and closes the other three, so at most one
			// list is open. isSelected follows whether that header's list ended up visible.
			binding.stateText.setOnClickListener {
				binding.stateRecyclerView.visibility = if (binding.stateRecyclerView.visibility == View.GONE) View.VISIBLE else View.GONE
				binding.gradeRecyclerView.visibility = View.GONE
				binding.scoreRecyclerView.visibility = View.GONE
				binding.publishRecyclerView.visibility = View.GONE
				binding.stateText.isSelected = binding.stateRecyclerView.visibility == View.VISIBLE
			}
			// Hides the bar only until setupFilters runs again. The stored filter values stay in
			// effect for later loads.
			binding.closeFilter.setOnClickListener {
				binding.screeningScroll.visibility = View.GONE
				binding.divider.visibility = View.GONE
			}
			binding.gradeText.setOnClickListener {
				binding.gradeRecyclerView.visibility = if (binding.gradeRecyclerView.visibility == View.GONE) View.VISIBLE else View.GONE
				binding.stateRecyclerView.visibility = View.GONE
				binding.scoreRecyclerView.visibility = View.GONE
				binding.publishRecyclerView.visibility = View.GONE
				binding.gradeText.isSelected = binding.gradeRecyclerView.visibility == View.VISIBLE
			}
			binding.timeText.isSelected = true
			// A new time range is only stored. Nothing here refreshes the list, so it takes effect
			// on the next load. The picker is the dispatcher's (SharedClickDispatcher4 case 10), which sets the range
			// through HomeTimeSelectCallback.
			binding.timeText.setOnClickListener(SharedClickDispatcher4(this, 10))
			// scoreArrow and scriptsText toggle the same score list in the same way, and
			// publishArrow and publishText below do the same for the publish list.
			binding.scoreArrow.setOnClickListener {
				binding.scoreRecyclerView.visibility = if (binding.scoreRecyclerView.visibility == View.GONE) View.VISIBLE else View.GONE
				binding.stateRecyclerView.visibility = View.GONE
				binding.gradeRecyclerView.visibility = View.GONE
				binding.publishRecyclerView.visibility = View.GONE
				binding.scriptsText.isSelected = binding.scoreRecyclerView.visibility == View.VISIBLE
			}
			binding.publishArrow.setOnClickListener {
				binding.publishRecyclerView.visibility = if (binding.publishRecyclerView.visibility == View.GONE) View.VISIBLE else View.GONE
				binding.stateRecyclerView.visibility = View.GONE
				binding.gradeRecyclerView.visibility = View.GONE
				binding.scoreRecyclerView.visibility = View.GONE
				binding.publishText.isSelected = binding.publishRecyclerView.visibility == View.VISIBLE
			}
			binding.scriptsText.setOnClickListener {
				binding.scoreRecyclerView.visibility = if (binding.scoreRecyclerView.visibility == View.GONE) View.VISIBLE else View.GONE
				binding.stateRecyclerView.visibility = View.GONE
				binding.gradeRecyclerView.visibility = View.GONE
				binding.publishRecyclerView.visibility = View.GONE
				binding.scriptsText.isSelected = binding.scoreRecyclerView.visibility == View.VISIBLE
			}
			binding.publishText.setOnClickListener {
				binding.publishRecyclerView.visibility = if (binding.publishRecyclerView.visibility == View.GONE) View.VISIBLE else View.GONE
				binding.stateRecyclerView.visibility = View.GONE
				binding.gradeRecyclerView.visibility = View.GONE
				binding.scoreRecyclerView.visibility = View.GONE
				binding.publishText.isSelected = binding.publishRecyclerView.visibility == View.VISIBLE
			}
		} else {
			binding.screeningScroll.visibility = View.GONE
			binding.divider.visibility = View.GONE
		}
	}
}
