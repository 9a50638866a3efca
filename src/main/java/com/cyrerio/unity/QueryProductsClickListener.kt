/*
 * Asks the pay client for details of a one-item SKU list on each accepted click, with a 500 ms
 * lock against repeated clicks.
 */
package com.cyrerio.unity

import app.unity.ThirdProductsCallback as QueryProductsCallback
import android.view.View
import android.widget.Button
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.pay.ipc.MainPayClient

@QAPMInstrumented
class QueryProductsClickListener(val button:Button,val activity: UnityTestActivity) : View.OnClickListener{
    override fun onClick(clickView: View) {
        QAPMActionInstrumentation.onClickEventEnter(clickView, this);
        // A second click before QueryProductsResetRunnable runs sees isClickable false and sends
        // no query.
        if (this.button.isClickable) {
            this.button.isClickable = false
            val skus = arrayListOf("coins_1990")
            // If mainPay is null, the query is skipped without any message.
            MainPayClient.mainPay?.queryThirdProductsDetails(skus, 1, QueryProductsCallback())
            this.button.postDelayed(QueryProductsResetRunnable(this.button), 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
