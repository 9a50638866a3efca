/*
 * Dialog that lists the vouchers available for one work type, with paging and refresh turned off.
 * initContentView sets up the list, registers SelectedVoucherUpdater on the view model's voucher
 * list, and then requests vouchers once. The updater reaches back into the public adapter and
 * binding to preselect the voucher whose id was passed in the arguments.
 */
package app.boost

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.promote.voucher.PromoteVoucherAdapter
import app.ui.binding.ListPanelBinding
import app.ui4.LiveDataObserver
import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel
import com.cyrerio.uni.R

class VoucherSelectDialogFragment: BaseBindingDialogFragment<ListPanelBinding>() {

    private val viewModel by viewModels<BoostViewModel>()
    val adapter by lazy { PromoteVoucherAdapter(VoucherSelectionHandler(this), null) }

    /**
     * Caches whatever getContentVb returns on first access.
     */
    val binding by lazy { getContentVb() }

    override fun getBackgroundDrawableRes(): Int { return R.drawable.theme_bottom_dialog_bg2 }

    fun getDialogHeight(): Int {
        // Converts 500dp to pixels with the system density, so a density of 3 gives 1500.
        return Resources.getSystem().displayMetrics.density.times(500).plus(0.5f).toInt()
    }

    override fun createContentVb(inflater: LayoutInflater, container: ViewGroup?): ListPanelBinding {
        return ListPanelBinding.inflate(inflater)
    }

    override fun initContentView(view: View) {
        setTitle(getString(R.string.available_promotion_voucher))
        binding.listView.setLoadMoreEnabled(false)
        binding.listView.setRefreshEnabled(false)
        binding.listView.recyclerView.layoutManager = LinearLayoutManager(binding.listView.context)
        binding.listView.recyclerView.adapter = adapter
        binding.listView.recyclerView.addItemDecoration(VoucherItemDecoration())
        LiveDataObserver.observe(this, viewModel.voucherList, SelectedVoucherUpdater(this))
        // The work type defaults to 1 when either the argument or the whole arguments bundle is
        // missing.
        viewModel.fetchAvailableVouchers(arguments?.getInt(INTENT_KEY_WORK_TYPE, 1) ?: 1)
    }

    companion object {

        const val INTENT_KEY_WORK_TYPE = "work_type"
        /**
         * This value is read with getLong, so callers must store it as a Long; otherwise the
         * lookup yields -1 and nothing is preselected.
         */
        const val INTENT_KEY_SELECTED_ID = "current_voucher_id"
    }

}
