/*
 * Shows an in-app message dialog built from the InAppMessageJobBean stored in its arguments under
 * "data". DefaultPushDialogLauncher limits dialogs that have a secondary button to one per day: it
 * reads an MMKV timestamp that bindMessage writes whenever it shows that button. Dialogs without
 * that button always show. onViewCreated sets up an RxBus cancel subscription, the two buttons,
 * the text binding and an impression event, and onDestroyView disposes the subscription by this
 * fragment's key.
 */
package app.inapp.push

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import analytics.TrackEvent
import com.tencent.mmkv.MMKV
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.bus.RxEvent
import com.cyrerio.uni.common.rx.RxBusEvent
import com.cyrerio.uni.notification.inapp.bean.InAppMessageJobBean
import databinding.InAppPushUpdateDialogBinding
import app.ui6.BaseDialogFragment
import app.events.ClickActionHandler
import app.ui4.showDialogIn
import logging.AppLogger
import rxutil.RxBus
import rxutil.DisposeHelper
import rxutil.collectDisposable
import app.bud.util.isToday

class DefaultPushDialog : BaseDialogFragment() {
    private lateinit var binding: InAppPushUpdateDialogBinding
    private val targetParams = ""

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Predicate given to the RxBus filter so only in-app push cancel events reach the dialog's
     * subscriber.
     */
    object InAppCancelFilter : Function1<RxBusEvent, Boolean> {
        override fun invoke(event: RxBusEvent): Boolean {
            return event is RxEvent.InAppPushCancelEvent
        }
    }

    override fun shouldDim() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = InAppPushUpdateDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Disposes subscriptions registered with collectDisposable(this), such as the cancel one,
        // before the view goes away, so they can no longer dismiss a torn-down view.
        DisposeHelper.disposeByKey(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The as? cast turns a missing or other-typed argument into null, and the dialog then
        // closes before anything is bound.
        val data = arguments?.get("data") as? InAppMessageJobBean
        if (data == null) {
            dismissAllowingStateLoss()
            return
        }
        // Closes the dialog when a cancel event's params equal targetParams.
        RxBus.observeEvents().filter(InAppCancelFilter::invoke).subscribe {
            if (targetParams == it.getParams()) {
                dismissAllowingStateLoss()
            }
        }.collectDisposable(this)
        // The main button's action is handed to ClickActionHandler with the job, while the
        // secondary button only closes the dialog.
        binding.btn1.setOnClickListener(ClickActionHandler(5, this, data))
        binding.btn2.setOnClickListener { dismissAllowingStateLoss() }
        // Binding errors are logged instead of thrown, so the impression below is still tracked
        // even if the view is only partly filled.
        try {
            bindMessage(data)
        } catch (e: Exception) {
            AppLogger.error("DefaultPushDialog", "initView >> ${e.message}")
        }
        TrackEvent("impr").apply {
            // Page name is "update" when a secondary button lets the user close the dialog,
            // otherwise "force_update".
            setPageName(if (data.showSubButton()) "update" else "force_update")
            setPageElement("force_update_show")
            putString("campaign", "official")
            putString("area", LoginModel.userInfo.region)
            track()
        }
    }

    private fun bindMessage(bean: InAppMessageJobBean) {
        // Back presses and outside taps cannot close the dialog; only its buttons or a matching
        // cancel event do.
        this.isCancelable = false
        // Each of title, content and buttons is set to GONE when its show flag is false, so the
        // layout collapses around it.
        if (bean.showTitle()) {
            binding.pushTitle.text = bean.act_title
        } else {
            binding.pushTitle.visibility = View.GONE
        }
        if (bean.showContent()) {
            binding.pushContent.text = bean.act_content
        } else {
            binding.pushContent.visibility = View.GONE
        }
        if (bean.showMainButton()) {
            binding.btn1.apply {
                visibility = View.VISIBLE
                text = bean.main_button_disp
            }
        } else {
            binding.btn1.visibility = View.GONE
        }
        if (bean.showSubButton()) {
            binding.btn2.apply {
                visibility = View.VISIBLE
                text = bean.sub_button_disp
            }
            // Stores the show time of a closable dialog; the launcher reads this key and skips
            // such dialogs for the rest of the day.
            MMKV.defaultMMKV().putLong("k_sh_up_ti", System.currentTimeMillis())
        } else {
            binding.btn2.visibility = View.GONE
        }
    }

    object DefaultPushDialogLauncher {
        fun show(activity: Activity?, data: InAppMessageJobBean) {
            if (data.showSubButton()) {
                // Defaults to 0 when the key was never written.
                val lastShowUpdateTime = MMKV.defaultMMKV().getLong("k_sh_up_ti", 0)
                if (isToday(lastShowUpdateTime)) {
                    AppLogger.debug("b", "$lastShowUpdateTime lastShowUpdateTime.isToday()")
                    return
                }
            }
            DefaultPushDialog().apply {
                this.arguments = bundleOf("data" to data)
                // With a null activity the dialog is created but never shown.
                activity?.let { showDialogIn(it) }
            }
        }
    }
}
