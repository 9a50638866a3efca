/*
 * Shows a refreshable, pageable list of promotion vouchers of one type. The list view's load
 * callback asks the view model for coupons starting at pageIndex. A single LiveData observer
 * replaces the adapter's list while pageIndex is zero and appends otherwise, then advances
 * pageIndex by the number of items received. pageIndex is therefore an item offset rather than a
 * page number, and a refresh works by resetting it to zero before fetching.
 */
package app.boost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.promote.voucher.PromoteVoucherAdapter
import app.ui.binding.PromotableWorkBinding
import app.ui4.LiveDataObserver
import com.cyrerio.UniApp
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel
import androidx.core.content.ContextCompat as ResourceDrawableHelper
import com.cyrerio.uni.R

class BoostVoucherListFragment : HiltBoostVoucherListFragment<PromotableWorkBinding>() {

    /**
     * Falls back to type 1 both when the "type" argument is absent and when the fragment has no
     * arguments at all.
     */
    private val voucherType by lazy { arguments?.getInt("type", 1) ?: 1 }
    /**
     * Offset of the next item to request; zero also tells the observer that the next result
     * replaces the list instead of extending it.
     */
    private var pageIndex = 0

    private val viewModel by viewModels<BoostViewModel>()
    private val adapter by lazy {
        val drawable = ResourceDrawableHelper.getDrawable(UniApp.get(), R.drawable.bg_card_2_r12)
        PromoteVoucherAdapter(null, drawable)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PromotableWorkBinding {
        return PromotableWorkBinding.inflate(inflater, container)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listView = binding.listView
        listView.setLoadMoreEnabled(true)
        listView.setRefreshEnabled(true)
        listView.loadDataListener = object : UniListView.LoadDataListener {
            override fun onLoadData(isLoadMore: Boolean) {
                // A refresh restarts from offset zero, so the observer replaces the list rather
                // than appending to it.
                if (!isLoadMore) pageIndex = 0
                viewModel.fetchPromotionCoupons(voucherType, pageIndex)
            }
        }
        listView.recyclerView.layoutManager = LinearLayoutManager(listView.context)
        listView.recyclerView.adapter = adapter
        listView.recyclerView.addItemDecoration(VoucherItemDecoration())
        LiveDataObserver.observe(this, viewModel.voucherList) { voucherListBean ->
            if (pageIndex == 0) {
                adapter.setList(voucherListBean.promotion_coupons.toMutableList())
            } else {
                adapter.addData(voucherListBean.promotion_coupons.toMutableList())
            }
            // a full page of 20 means more items may follow
            binding.listView.finishLoading(pageIndex != 0, voucherListBean.promotion_coupons.size >= 20, voucherListBean.promotion_coupons.isEmpty())
            // Example: two loads of 20 items each leave pageIndex at 40, which is the offset sent
            // with the third request.
            pageIndex += voucherListBean.promotion_coupons.size
        }
        // Reset before the first load so that its result replaces the list.
        pageIndex = 0
        listView.triggerLoadData(false)
    }

    override fun lazyLoad() {}

}
