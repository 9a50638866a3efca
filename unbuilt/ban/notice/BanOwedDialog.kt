package ban.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.TrackEvent
import androidx.fragment.app.viewModels
import com.cyrerio.uni.business.pay.AccountOwedInfo
import com.cyrerio.uni.business.pay.ThirdSkuPayResult
import com.cyrerio.uni.business.pay.api.PayViewModel
import app.ui.binding.ThreeTextBinding
import app.ui.listing.LoadingDialogFragment
import jr.u0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import router.buildUri
import app.core.ThreadUtils

/**
 * Dialog shown when the account owes a balance. It offers a recharge button and a feedback link,
 * and runs recharge work in its own coroutine scope.
 */
class BanOwedDialog : BaseDialogFragment(), CoroutineScope by CoroutineScope(u0_2.b) {

    private lateinit var binding: ThreeTextBinding
    private var owedInfo: AccountOwedInfo? = null

    private val viewModel: PayViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ThreeTextBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onViewCreated, so the bus holds no reference after the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onPurchaseResult(event: ThirdSkuPayResult) {
        // Only resultCode 0 triggers a reaction. Every other result code is ignored here.
        if (event.resultCode == 0) {
            ThreadUtils.runOnMainThread {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here rather than in onCreate, so purchase results arrive only once the view
        // exists.
        EventBus.getDefault().register(this)

        // The "info" argument is required. If it is missing or of another type, the cast throws.
        val info = arguments?.getSerializable("info") as AccountOwedInfo
        owedInfo = info
        // A banned user cannot dismiss the dialog by tapping outside; an unbanned user can.
        isCancelable = !info.is_banned
        refreshUi()

        TrackEvent("impr").apply {
            setPageName("balance_warning")
            putString("product_id", owedInfo?.supplier_product_id)
            track()
        }
    }

    /**
     * Back never dismisses the dialog, whatever the ban state.
     */
    override fun canDismissOnBack(): Boolean {
        return false
    }

    /**
     * Returns null when the fragment has no context, so the recharge call must accept a null
     * loader.
     */
    private fun showLoading(): LoadingDialogFragment? {
        return context?.let { LoadingDialogFragment.show(it) }
    }

    private fun refreshUi() {
        owedInfo?.let { info ->
            binding.thirdText.text = info.msg
            binding.thirdText.text = info.msg

            binding.secondText.apply {
                text = info.button_msg
                setOnClickListener {
                    if (isClickable) {
                        // 防重复标志
                        isClickable = false
                        val productId = info.supplier_product_id
                        val loading = showLoading()
                        this@BanOwedDialog.launch {
                            RechargeCoroutine(
                                productId,
                                loading
                            )()
                        }

                        TrackEvent("click").apply {
                            setPageElement("Recharge")
                            putString("product_id", info.supplier_product_id)
                            track()
                        }
                        // Clicks re-enable 500 ms later, which debounces rapid taps whether or not
                        // the recharge finished.
                        postDelayed({ isClickable = true }, 500)
                    }
                }
            }
        }

        binding.firstText.apply {
            setOnClickListener {
                if (isClickable) {
                    // 防重复标志
                    isClickable = false
                    buildUri("/feedback").navigate()

                    TrackEvent("click").apply {
                        setPageElement("Feedback")
                        putString("product_id", owedInfo?.supplier_product_id)
                        track()
                    }

                    postDelayed({ isClickable = true }, 500)
                }
            }
        }
    }
}
