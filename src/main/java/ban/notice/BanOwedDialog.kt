/*
 * Shows a dialog for an account that owes money, built from an AccountOwedInfo passed in the
 * arguments under "info". onViewCreated stores that info, registers with EventBus and fills the
 * texts and click handlers through refreshUi. The recharge button starts a purchase on the
 * dialog's IO coroutine scope while a loading dialog shows. A ThirdSkuPayResult posted on EventBus
 * with result code 0 reloads the balance on the main thread. Registration happens in onViewCreated
 * and is undone in onDestroy.
 */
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
import app.ui.binding.DialogBanOwedBinding
import app.ui.listing.LoadingDialogFragment
import app.ui6.BaseDialogFragment
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import router.buildUri
import app.core.ThreadUtils

/**
 * Coroutines started by launch run on the IO dispatcher, so launchPurchase starts off the main
 * thread.
 */
class BanOwedDialog : BaseDialogFragment(), CoroutineScope by CoroutineScope(Dispatchers.IO) {

    private lateinit var binding: DialogBanOwedBinding
    /**
     * Null until onViewCreated reads the arguments; while it is null, refreshUi sets up only the
     * feedback button.
     */
    internal var owedInfo: AccountOwedInfo? = null

    internal val viewModel: PayViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBanOwedBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onPurchaseResult(event: ThirdSkuPayResult) {
        if (event.resultCode == 0) {
            // The paid balance is read again; a balance that loads asks for the owed details once
            // more, which close the dialog when nothing is owed any longer.
            ThreadUtils.runOnMainThread {
                // LiveData observe must run on the main thread, while EventBus delivers a plain
                // @Subscribe event on the posting thread.
                viewModel.getUserBalance().observe(this, FunctionObserver(ResultSuccessHandler(this)))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)

        // The cast throws when the "info" argument is missing or of another type, so callers must
        // always supply it.
        val info = arguments?.getSerializable("info") as AccountOwedInfo
        owedInfo = info
        // A banned account can't close the dialog with back or an outside touch.
        isCancelable = !info.is_banned
        refreshUi()

        TrackEvent("impr").apply {
            setPageName("balance_warning")
            putString("product_id", owedInfo?.supplier_product_id)
            track()
        }
    }

    override fun isDismissible(): Boolean {
        return false
    }

    private fun showLoadingDialog(): LoadingDialogFragment? {
        // Yields null when the fragment has no context; the purchase still starts then, with a
        // null loading dialog.
        return context?.let { LoadingDialogFragment().apply { showSafely(it) } }
    }

    internal fun refreshUi() {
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
                        val loading = showLoadingDialog()
                        this@BanOwedDialog.launch {
                            launchPurchase(productId, loading)
                        }

                        TrackEvent("click").apply {
                            setPageElement("Recharge")
                            putString("product_id", info.supplier_product_id)
                            track()
                        }
                        // Re-enables the button after 500 ms, so a second tap 200 ms after the
                        // first is ignored.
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
                    buildUri("/feedback").navigate(context, null)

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

    /** Hands each value of a LiveData to a function. */
    class FunctionObserver<T>(private val block: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) {
            block(value)
        }
    }
}
