/*
 * Shows a paged list of income or withdrawal history, reachable at /reward/history under any
 * scheme and host. The intent extra "type" sets the mode once in onCreate. loadData turns a
 * refresh or load-more into a page number and asks RewardViewModel for the matching history. The
 * rewardHistory observer turns each result into adapter rows, inserting month header beans between
 * items, and tells the list whether loading finished, failed or came back empty. mType must be set
 * before the first loadData call, because both the request and the header date format depend on
 * it.
 */
package com.cyrerio.uni.business.reward

import reward.account.RewardHistoryAdapter
import analytics.TrackEvent
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.didi.drouter.annotation.Router
import com.cyrerio.uni.R
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.reward.bean.RewardHistoryBean
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel
import com.cyrerio.uni.databinding.ActivityRewardHistoryBinding
import dagger.hilt.android.AndroidEntryPoint
import app.ui4.convertDateFormat
import app.ui4.observe
import app.ui4.showToast
import utils.TimeUtils

@Router(scheme = ".*", host = ".*", path = "/reward/history")
@AndroidEntryPoint
class RewardHistoryActivity : Hilt_RewardHistoryActivity<ActivityRewardHistoryBinding>() {
    private val viewModel by viewModels<RewardViewModel>()

    /**
     * Page of the latest request: 1 after a refresh, and one higher on each load-more.
     */
    var page = 1

    private val adapter = RewardHistoryAdapter()

    /**
     * Defaults to "income" when the extra is missing. Only the exact value "withdraw" switches the
     * request and the header date format.
     */
    lateinit var mType: String

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.rewardCenterTitleBar.attachToActivity(this, false)
        binding.rewardCenterTitleBar.setTitle(getString(R.string.income_history))
        binding.back.setOnClickListener { finish() }
        mType = intent.getStringExtra("type") ?: "income"
        binding.list.run {
            recyclerView.layoutManager = LinearLayoutManager(this@RewardHistoryActivity)
            recyclerView.adapter = adapter
            setLoadMoreEnabled(true)
            setRefreshEnabled(true)
            // Pull-to-refresh and scrolling to the end both land here, and isLoadMore tells
            // loadData which one happened.
            loadDataListener = (object : UniListView.LoadDataListener {
                override fun onLoadData(isLoadMore: Boolean) {
                    loadData(isLoadMore)
                }
            })
        }
        // First request, made as a refresh of page 1.
        loadData(false)
        viewModel.run {
            observe(this@RewardHistoryActivity, rewardHistory) { result ->
                if (result.error != null) {
                    binding.list.finishLoadWithHint(
                        result.error?.message ?: "",
                        result.loadMore
                    )
                    return@observe
                }

                if (result.loadMore) {
                    // Grouping continues from the current last row, so a page that starts in the
                    // month already shown adds no header. Example: if the last row is in March and
                    // the loaded items fall in March, April and April, the new rows are the March
                    // item, an April header, the April item and the April item.
                    val currentFirstItem = adapter.data.last() as RewardHistoryBean
                    var currentFirstItemMonthText =
                        currentFirstItem.created_at.convertDateFormat(TimeUtils.sdf5,
                            if (mType == "withdraw") TimeUtils.sdfWithdraw else TimeUtils.sdf_yyyy_mm_dd
                        )

                    val addItems = mutableListOf<RewardHistoryBean>()
                    // The existing rows are copied in first, and the drop before addData removes
                    // exactly that many, so only the new headers and items are appended.
                    addItems.addAll(adapter.data as List<RewardHistoryBean>)

                    val loadMoreItems = result.data as MutableList<RewardHistoryBean>
                    for (item in loadMoreItems) {
                        val loadMoreItemFirstMonthText =
                            item.created_at.convertDateFormat(TimeUtils.sdf5,
                                if (mType == "withdraw") TimeUtils.sdfWithdraw else TimeUtils.sdf_yyyy_mm_dd)
                        // A header is added when a loaded item's month differs from the previous
                        // row's month, so each new month gets one header.
                        if (loadMoreItemFirstMonthText != currentFirstItemMonthText) {
                            // Header rows carry only the formatted month text
                            addItems.add(
                                RewardHistoryBean(
                                    time = loadMoreItemFirstMonthText
                                )
                            )
                            currentFirstItemMonthText = loadMoreItemFirstMonthText
                        }
                        addItems.add(item)
                    }

                    // The fetched items, with their month headers, are appended to the adapter.
                    adapter.addData(addItems.drop(adapter.data.size))
                } else {
                    // A refresh gets a single header, for its first item's month, placed at index
                    // 0. An empty page gets no header and simply clears the list.
                    val refreshItems = result.data as MutableList<RewardHistoryBean>
                    if (refreshItems.isNotEmpty()) {
                        val firstItem = refreshItems.first()
                        refreshItems.add(
                            0,
                            RewardHistoryBean(
                                time = firstItem.created_at.convertDateFormat(
                                    TimeUtils.sdf5,
                                    if (mType == "withdraw") TimeUtils.sdfWithdraw else TimeUtils.sdf_yyyy_mm_dd
                                )
                            )
                        )
                    }
                    adapter.setList(refreshItems)
                }

                // The third argument is true only for a refresh that returned no data, which shows
                // the empty state.
                binding.list.finishLoading(
                    result.loadMore, result.hasMore, !result.loadMore && result.data.isEmpty()
                )
            }

            // Separate error stream from the view model. A null message shows no toast.
            observe(this@RewardHistoryActivity, error) {
                it.message?.let { message -> showToast(message) }
            }
        }

        // Page-view event named after the mode, sent on each onCreate.
        TrackEvent("pv").run {
            setPageName(if (mType == "withdraw") "withdrawal_history" else "income_history")
            putString("campaign", "cash_withdrawal")
            track()
        }
    }

    fun loadData(loadMore: Boolean = false) {
        page = if (loadMore) page + 1 else 1
        if (mType == "withdraw") viewModel.loadWithdrawHistory(
            page
        ) else viewModel.loadRewardHistory(
            page
        )
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityRewardHistoryBinding {
        return ActivityRewardHistoryBinding.inflate(
            layoutInflater
        )
    }
}
