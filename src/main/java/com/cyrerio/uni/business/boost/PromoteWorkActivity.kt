/*
 * Shows one work's details, loaded by the id in the launching intent, and lets the user promote
 * that work with a voucher. The id goes to detailViewModel; its budResult observer fills the
 * views, stores currentBud and asks boostViewModel for vouchers of tab 1 or 2. The voucherList
 * observer shows the first coupon and preselects it. Voucher changes arriving as EventBus
 * VoucherSelection events update selectedVoucherId. The nested click listeners read currentBud and
 * selectedVoucherId to open the voucher dialog or launch the promote request, and promoteResult
 * decides whether the button is enabled again.
 */
package com.cyrerio.uni.business.boost

import app.promote.voucher.PromoteVoucherAdapter
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import binding.PromoteWorkBinding
import com.didi.drouter.annotation.Router
import dagger.hilt.android.AndroidEntryPoint
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.VoucherSelection
import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import app.boost.VoucherSelectDialogFragment
import app.ui4.copyToClipboard
import app.ui4.loadBudImage
import app.ui4.observe
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.boost2.AvailableVoucherCallback
import app.boost2.AvailableVoucherRequest
import app.boost2.PromoteErrorCallback
import app.boost2.PromoteSuccessCallback
import app.boost2.PromoteWorkRequest
import router.buildUri
import app.bud.util.formatCount
import app.bud.util.isStandardType
import utils.formatTime

/**
 * Registered with the router at the same path that Launcher builds. The QAPM calls in the
 * lifecycle overrides bracket each callback for tracing.
 */
@AndroidEntryPoint
@Router(scheme = ".*", path = "/growth/promote_work", host = ".*")
@QAPMInstrumented
class PromoteWorkActivity : Hilt_PromoteWorkActivity<PromoteWorkBinding>() {

    /**
     * Reads the intent only on first access; a missing extra becomes an empty string, which
     * onCreate treats as nothing to load.
     */
    private val idProvider = lazy {
        intent.getStringExtra("id") ?: ""
    }

    /**
     * Stays null until budResult delivers a work; both click listeners check it before using it.
     */
    private var currentBud: BudEntity? = null
    /**
     * -1L means no voucher is chosen, and PromoteClickListener refuses to launch while it holds
     * that value.
     */
    var selectedVoucherId = -1L

    private val boostViewModel by viewModels<BoostViewModel>()
    private val detailViewModel by viewModels<GameDetailModel>()

    private val adapter by lazy { PromoteVoucherAdapter(VoucherSelectionListener(this), null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(PromoteWorkActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy so onEvent gets VoucherSelection events only
        // while the screen exists.
        EventBus.getDefault().register(this)

        vb.toolbar.attachToActivity(this, true)
        vb.toolbar.setTitle(getString(R.string.select_one))

        // Refresh and load-more are off because the list is filled only by voucherList and
        // onEvent, never by paging.
        vb.listView.apply {
            setLoadMoreEnabled(false)
            setRefreshEnabled(false)
            this.recyclerView.layoutManager = LinearLayoutManager(context)
            this.recyclerView.adapter = adapter
        }

        vb.tvPromoteWorkBtn.setOnClickListener(PromoteClickListener(vb.tvPromoteWorkBtn, this))
        vb.tvBudPromoteVoucherMore.setOnClickListener(VoucherMoreClickListener(vb.tvBudPromoteVoucherMore, this))

        // Runs for each loaded work. A viewed_count of 0 or less hides both the viewed label and
        // its bottom cover; for example 0 hides them and 5 shows them.
        observe(this, detailViewModel.budResult) {
            currentBud = it
            vb.ivBudCover.loadBudImage(it!!, ImageView.ScaleType.CENTER_CROP, true, 8)
            vb.tvBudTitle.text = it.name
            vb.tvBudTime.text = it.time.toLong().formatTime()
            vb.tvCommentCount.text = it.comment_num.toString()
            vb.tvLikeCount.text = it.like_num.toString()
            vb.tvPlayCount.text = it.act_num.toString()
            vb.tvPromoteWorkViewed.text = getString(R.string.num_viewed, currentBud!!.viewed_count.formatCount())
            vb.tvPromoteWorkViewed.visibility = if (currentBud!!.viewed_count <= 0) View.GONE else View.VISIBLE
            vb.ivPromoteWorkBottomCover.visibility = if (currentBud!!.viewed_count <= 0) View.GONE else View.VISIBLE

            // Vouchers are requested only after the detail arrives, because the tab depends on the
            // work type: a standard work asks for tab 1, any other for tab 2.
            if (currentBud != null) {
                boostViewModel.apply {
                    val tab = if (currentBud!!.isStandardType) 1 else 2
                    fetchAvailableVouchers(tab)
                }
            }
        }

        boostViewModel.apply {

            observe(this@PromoteWorkActivity, voucherList) {
                // Only the first available coupon is offered.
                val vouchers = it.promotion_coupons.take(1).toMutableList()
                adapter.setList(vouchers)
                // The third argument is true when no coupon came back.
                vb.listView.finishLoading(false, false, vouchers.isEmpty())
                // Preselecting the first coupon lets the user promote without opening the voucher
                // dialog.
                if (vouchers.isNotEmpty()) {
                    selectedVoucherId = vouchers.first().id
                    adapter.selectVoucher(selectedVoucherId, true)
                }
            }

            // A positive result leaves the button disabled; zero or less enables it again so the
            // user can retry.
            observe(this@PromoteWorkActivity, promoteResult) {
                if (it > 0) {
                    getString(R.string.success).copyToClipboard()
                    vb.tvPromoteWorkBtn.isEnabled = false
                } else {
                    vb.tvPromoteWorkBtn.isEnabled = true
                }
            }

            observe(this@PromoteWorkActivity, error) {
                it.message?.copyToClipboard()
            }
        }

        // With a blank id no detail is loaded, so currentBud stays null and neither button acts.
        val id = idProvider.value
        if (id.isNotBlank()) {
            detailViewModel.loadDetail(id)
        }
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A selected voucher replaces the whole list with that voucher marked as selected; a
     * deselected one resets selectedVoucherId to -1L and is unmarked in the adapter.
     */
    @Subscribe
    fun onEvent(event: VoucherSelection) {
        if (event.selected) {
            selectedVoucherId = event.voucher.id
            adapter.setList(mutableListOf(event.voucher.apply { is_selected = true }))
        } else {
            selectedVoucherId = -1L
            adapter.selectVoucher(event.voucher.id, false)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, PromoteWorkActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(PromoteWorkActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(PromoteWorkActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(PromoteWorkActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(PromoteWorkActivity::class.java.name)
        super.onStop()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): PromoteWorkBinding =
        PromoteWorkBinding.inflate(layoutInflater)

    /**
     * Uses the view's isClickable as a guard, so a second tap within 500 ms does nothing. The
     * dialog gets the same work-type tab as the voucher fetch and the current voucher id, which is
     * -1L when none is chosen.
     */
    @QAPMInstrumented
    private class VoucherMoreClickListener(private val target: TextView, private val activity: PromoteWorkActivity) : View.OnClickListener {

        override fun onClick(view: View) {
            QAPMActionInstrumentation.onClickEventEnter(view, this)
            if (target.isClickable && activity.currentBud != null) {
                target.isClickable = false
                val fragment = VoucherSelectDialogFragment()
                val data = Bundle()
                val tab = if (activity.currentBud!!.isStandardType) 1 else 2
                data.putInt("work_type", tab)
                data.putLong("current_voucher_id", activity.selectedVoucherId)
                fragment.arguments = data
                fragment.showDialog(activity)
                // Re-enable after a short delay to ignore repeated taps.
                target.postDelayed({ target.isClickable = true }, 500)
            }
            QAPMActionInstrumentation.onClickEventExit()
        }
    }

    /**
     * Two separate guards apply: isClickable blocks taps for 500 ms, while isEnabled stays false
     * after a launch until promoteResult arrives. The request runs only with both a loaded work
     * and a chosen voucher.
     */
    @QAPMInstrumented
    private class PromoteClickListener(private val target: TextView, private val activity: PromoteWorkActivity) : View.OnClickListener {

        override fun onClick(view: View) {
            QAPMActionInstrumentation.onClickEventEnter(view, this)
            if (target.isClickable) {
                target.isClickable = false
                if (activity.currentBud != null && activity.selectedVoucherId != -1L) {
                    activity.boostViewModel.apply {
                        launch({ PromoteWorkRequest(this, activity.currentBud!!, activity.selectedVoucherId)() }, PromoteSuccessCallback(this), PromoteErrorCallback(this))
                    }

                    // The button stays disabled until the promoteResult observer enables it again.
                    activity.vb.tvPromoteWorkBtn.isEnabled = false
                } else {
                    "Parameter error".copyToClipboard()
                }

                // Clickability comes back after 500 ms on both branches, but on the launched path
                // the button is still disabled.
                target.postDelayed({ target.isClickable = true }, 500)
            }
            QAPMActionInstrumentation.onClickEventExit()
        }
    }

    /**
     * Opens this screen through the router at its registered path, passing the work id as the "id"
     * extra that idProvider reads.
     */
    object Launcher {
        @JvmStatic
        fun launch(id: String) {
            buildUri("/growth/promote_work")
                .putExtra("id", id)
                .start(null, null)
        }
    }

}
