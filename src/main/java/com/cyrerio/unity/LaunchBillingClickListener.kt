/*
 * Starts a purchase flow for one fixed SKU when its button is clicked, then locks the button for
 * half a second.
 */
package com.cyrerio.unity

import app.unity.BillingCallback as PurchaseCallback
import android.view.View
import android.widget.Button
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.pay.ipc.MainPayClient

@QAPMInstrumented
class LaunchBillingClickListener(val button:Button,val activity: UnityTestActivity) : View.OnClickListener{
    override fun onClick(clickView: View) {
        QAPMActionInstrumentation.onClickEventEnter(clickView, this);
        // The click is ignored while the button is unclickable; LaunchBillingResetRunnable
        // restores it 500 ms later.
        if (this.button.isClickable) {
            this.button.isClickable = false
            val sku = "coins_1990"
            // If mainPay is null no flow starts, but the button still locks.
            MainPayClient.mainPay?.launchBillingFlow(
                sku,
                1,
                1,
                PurchaseCallback()
            )
            this.button.postDelayed(LaunchBillingResetRunnable(this.button), 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
