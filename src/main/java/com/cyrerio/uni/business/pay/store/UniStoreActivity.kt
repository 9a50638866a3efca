/*
 * Runs the store page: a grid of coin packages, a list of suits, the balance in the title, a
 * rewarded-ad button and the sales agreement text with two links. onCreate wires the click
 * listeners, adapters and decorations, then starts observing PayViewModel LiveData for the
 * balance, store SKUs and product list. A purchase result arrives through EventBus as
 * ThirdSkuPayResult. On result code 0 it is sent to the backend as a delivery order, and
 * PaymentResultHandler handles the reply. The EventBus registration lives from onCreate to
 * onDestroy. QAPM instrumentation calls wrap the lifecycle callbacks, begin calls before super and
 * end calls after.
 */
package com.cyrerio.uni.business.pay.store

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import app.store.ui.CoinStoreAdapter as CoinAdapter
import app.store.ui.ProductsViewModel

import app.rewards.RewardedAdHelper

import analytics.TrackEvent

import com.didi.drouter.annotation.Router
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.pay.ThirdSkuPayResult
import com.cyrerio.uni.business.pay.ThirdStoreSku
import app.store.PaymentResultHandler
import app.store.Registry
import com.cyrerio.uni.business.pay.api.PayViewModel
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

import app.ui.binding.PageListBinding

import app.dialog.AskDialog

import app.network.support.Result
import app.network.support.handleError
import app.network.support.onSuccess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import router.buildUri

import app.store.SwitchSelectionHandler
import app.store.TermsOfSaleSpan
import app.store.TermsOfServiceSpan

import app.ui4.showDialogIn
import app.ui4.showToast

import kotlin.coroutines.CoroutineContext

@QAPMInstrumented
@Router(host = ".*", path = "/pay/store", scheme = ".*")
class UniStoreActivity : Hilt_UniStoreActivity<PageListBinding>() , CoroutineScope{
    /**
     * Coroutines launched with the activity as CoroutineScope run on the IO pool, not the main
     * thread; the purchase flow uses lifecycleScope instead.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    val payViewModel: PayViewModel by viewModels()
    /**
     * Without "by", this holds the Lazy itself, so the model is reached through its value
     * property.
     */
    val userViewModel = viewModels<UserViewModel>()
    /**
     * Sent as "source" with the page view and the balance click events.
     */
    val sourceTag = "me_balance"
    val adManager by lazy { RewardedAdHelper }
    /**
     * Kept as a Lazy that coinAdapter delegates to; it is first built when onCreate assigns the
     * adapter, with a click handler bound to this activity.
     */
    val coinAdapterLazy = lazy { CoinAdapter(CreateOrderOnClick(this)) }
    private val coinAdapter by coinAdapterLazy
    /**
     * The ProductsViewModel serves as the adapter for bottomList, built with handlers for
     * purchase, put-on and impression events.
     */
    val suitAdapterLazy = lazy {
        ProductsViewModel(SuitPurchaseClickHandler(this), PutOnSuitClickHandler(this), SkuImpressionListener(this))
    }
    private val suitAdapter by suitAdapterLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the measured creation covers it;
        // activityCreateEndIns closes it at the end of onCreate.
        QAPMTraceEngine.startTracing(UniStoreActivity::class.java.name)
        super.onCreate(savedInstanceState)
        val binding = binding
        // Registration must come before any purchase result can be posted; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this)
        binding.toolbar.attachToActivity(this, false)
        binding.backImage.setOnClickListener {
            // Debounce: the view is disabled, the action runs, and it is re-enabled after 500 ms,
            // so taps in that window fail the isClickable check and are dropped.
            if(binding.backImage.isClickable){
                binding.backImage.isClickable = false
                onBackPressedDispatcher.onBackPressed()
                binding.backImage.postDelayed({binding.backImage.isClickable = true},500L)
            }
        }
        binding.actionText.setOnClickListener {
            if(binding.actionText.isClickable){
                binding.actionText.isClickable = false
                // A true rewardedState shows the ad; otherwise a new load is requested and the
                // user is told no ad is available yet.
                if (adManager.rewardedState.value == true) {
                    adManager.showAd(this, RewardedAdListener(this))
                } else  {
                    adManager.loadAd(0,this)
                    showToast(getString(R.string.reward_ad_no_fill))
                }
                TrackEvent("click").apply {
                    setPageName("app_recharge")
                    setPageElement("watch_ads")
                }.track()
                binding.actionText.postDelayed({binding.actionText.isClickable = true},500L)
            }
        }
        binding.shareImage.setOnClickListener {
            if(binding.shareImage.isClickable){
                binding.shareImage.isClickable = false
                TrackEvent("click").apply {
                    setPageName("app_recharge")
                    setPageElement("ads_qa")
                }.track()
                // An information dialog with no second button (null); OK only dismisses it.
                AskDialog.Factory.newInstanceWithTitle(
                    getString(R.string.about_ad),
                    getString(R.string.rewarded_ad_explain),
                    null,  getString(R.string.ok)).apply {
                    okListener = View.OnClickListener { dismiss() }
                }.showDialogIn(this)
                TrackEvent("pv").apply {
                    setPageName("ads_qa")
                }.track()
                binding.shareImage.postDelayed({binding.shareImage.isClickable = true},500L)
            }
        }

        binding.footerLayout.setOnClickListener {
            if(binding.footerLayout.isClickable){
                binding.footerLayout.isClickable = false
                // Opens the payment history and records the balance text currently shown in
                // titleText.
                buildUri("/pay/history").navigate(this, null)
                TrackEvent("click").apply {
                    setPageName("app_recharge")
                    setPageElement("coin_balance")
                    putString("coin_balance", binding.titleText.text.toString())
                    putString("source", sourceTag)
                }.track()
                binding.footerLayout.postDelayed({binding.footerLayout.isClickable = true},500L)
            }
        }

        // This decoration spaces items as left and right columns by even and odd position.
        binding.topList.addItemDecoration(GridSpacingDecoration())
        binding.topList.adapter = coinAdapter
        binding.bottomList.addItemDecoration(CoinSpacingDecoration())
        binding.bottomList.adapter = suitAdapter

        // The balance, the store lists and an ad preload start here; rewardedState changes then go
        // to SwitchSelectionHandler.
        observeBalance()
        loadStoreData()
        adManager.loadAd(0,this)
        adManager.rewardedState.observe(this, SwitchSelectionHandler(this))

        val agreementTermsText = getString(R.string.store_agreement)
        try {
            // the first and the last parenthesised parts of the text become links
            val textNoAnchor = agreementTermsText.replace("\\(".toRegex()," ")
                .replace("\\)".toRegex()," ")
            val spannableString = SpannableStringBuilder(textNoAnchor)
            // With no "(" at all, s1 is -1 and setSpan throws, so the catch shows the plain text;
            // with a single pair, both spans cover the same range.
            val s1 = agreementTermsText.indexOf("(")
            val e1 = agreementTermsText.indexOf(")")+1
            val s2 = agreementTermsText.lastIndexOf("(")
            val e2 = agreementTermsText.lastIndexOf(")")+1
            spannableString.setSpan(
                TermsOfServiceSpan(this),
                s1,
                e1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                TermsOfSaleSpan(this),
                s2,
                e2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.subtitleText.text = spannableString
            binding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
        }catch (e: Exception){
            binding.subtitleText.text = agreementTermsText
        }

        TrackEvent("pv").apply {
            setPageName("app_recharge")
            putString("source",sourceTag)
        }.track()
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    var startTime = 0L

    /**
     * EventBus delivers on the posting thread by default, hence the switch to the UI thread; any
     * result code other than 0 is ignored here.
     */
    @Subscribe
    fun onPurchaseResult(event: ThirdSkuPayResult) {
        if(event.resultCode == 0){
            runOnUiThread {
                // purchaseSuccess does not launch anything in its receiver scope, so it runs at
                // once on the main thread.
                lifecycleScope.purchaseSuccess(event)
            }

        }
    }



    /**
     * The base class calls this to create the page's view binding.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): PageListBinding {
        return PageListBinding.inflate(layoutInflater)
    }

    /**
     * The coin packages that both the backend and Google Play know; with none, the coin section is
     * hidden. Each shown package is kept by product id for the purchase result.
     */
    fun updateProducts(list: List<ThirdStoreSku>) {
        // An empty list only hides the section; the adapter keeps whatever list it had before.
        if (list.isEmpty()) {
            binding.contentLayout.visibility = View.GONE
        } else {
            binding.contentLayout.visibility = View.VISIBLE
            coinAdapter.setList(list)
            for (sku in list) {
                // A repeated productId overwrites the earlier entry, and nothing here removes
                // entries.
                Registry.entries[sku.productId] = sku
            }
        }
    }

    /**
     * A purchase that Google Play took (result code 0) is delivered by the backend, which answers
     * with the new balance.
     */
    fun CoroutineScope.purchaseSuccess(event: ThirdSkuPayResult) {
        // Loading is shown before the request starts.
        showLoading()
        // The backend gets the store order and payment identifiers taken from the event.
        val params = mapOf(
            "type" to event.type,
            "supplier_order_id" to event.supplierOrderId,
            "supplier_product_id" to event.supplierProductId,
            "order_token" to event.orderToken,
            "payment_supplier" to event.paymentSupplier,
            "payment_order_id" to event.paymentOrderID
        )
        // Loading emissions are skipped; every other result, success or error, goes to
        // PaymentResultHandler. Each purchase adds a new observer tied to this activity.
        payViewModel.submitDeliveryOrder(event.paymentOrderID, params).observe(this@UniStoreActivity) { result ->
            if (result !is Result.Loading) PaymentResultHandler(this@UniStoreActivity)(result)
        }
    }

    //初始化余额
    fun observeBalance() {
        // Each emission is offered both to the success handler and to the error handler that shows
        // a toast.
        payViewModel.getUserBalance().observe(this) { result ->
            result.onSuccess(BalanceUpdateHandler(this))
            result.handleError(ErrorToastHandler)
        }
    }

    fun loadStoreData() {
        // SKU errors are only passed to a logging handler and show nothing to the user.
        payViewModel.getThirdStoreSkuList().observe(this) { result ->
            result.onSuccess(RefreshProductsCallback(this))
            result.handleError(ErrorLogHandler)
        }
        payViewModel.getProductList().observe(this) { result ->
            if (result is Result.Cache) {
                ProductListUpdater(this)(result.data)
            }
            result.onSuccess(ProductListRefresher(this))
            result.handleError(ErrorLogReporter)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Key presses are reported to QAPM before normal handling.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, UniStoreActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }
    override fun onRestart() {
        // Restart timing wraps super.onRestart.
        QAPMAppInstrumentation.activityRestartBeginIns(UniStoreActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        // Resume timing wraps super.onResume.
        QAPMAppInstrumentation.activityResumeBeginIns(UniStoreActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // QAPM is told the activity started before super.onStart, and the start timing ends after
        // it.
        QAPMApplicationStateMonitor.getInstance().activityStarted(UniStoreActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // QAPM's app-state monitor is told the activity stopped before super.onStop.
        QAPMApplicationStateMonitor.getInstance().activityStopped(UniStoreActivity::class.java.name)
        super.onStop()
    }

    /*
    Inner
    */
    inner class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * Even positions get a 16dp outer left and 5.5dp inner right margin, odd ones the reverse,
         * so columns are 11dp apart; with density 3, 16*3+0.5 is 48 px and 5.5*3+0.5 is 17 px.
         * This uses the system density, not the activity's resources.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // A view without an adapter position (-1) gives -1 % 2 = -1 and takes the odd branch.
            if (position % 2 == 0) {
                outRect.left = (16 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                outRect.right = (5.5f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            } else {
                outRect.left = (5.5f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                outRect.right = (16 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            }
            outRect.bottom = (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }
    }
    inner class CoinSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // Only the first item gets the 16dp leading margin; later items get 8dp.
            if (position == 0) {
                outRect.left = (16 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            } else {
                outRect.left = (8 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            }
            // Zero dp still goes through the rounding, 0.5 truncates to 0 px, so no bottom gap.
            outRect.bottom = (0 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }
    }
}
