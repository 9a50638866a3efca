/*
 * Asks the party service to open a fixed room page when its button is clicked, locking the button
 * for 500 ms.
 */
package com.cyrerio.unity

import android.view.View
import android.widget.Button
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.party.ipc.MainPartyConnection

@QAPMInstrumented
class RouteClickListener(val button:Button,val activity: UnityTestActivity) : View.OnClickListener{
    override fun onClick(clickView: View) {
        QAPMActionInstrumentation.onClickEventEnter(clickView, this);
        // The guard and the lock keep a double tap from opening the page twice.
        if (this.button.isClickable) {
            this.button.isClickable = false
            // If service is null, no page opens.
            MainPartyConnection.service?.startNewPage("party/room?id=339779067559542784")
            this.button.postDelayed(RouteResetRunnable(this.button), 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
