/*
 * Relays the outcome of a billing flow to the Unity object MainGame through its onBillingResult
 * method. Success forwards the result string unchanged. Cancel and fail each build an
 * UnityBillingFlowResult with an empty UnityProduct and serialize it with JsonUtil, so Unity
 * receives every outcome through the same method.
 */
package app.unity

import app.bud.util.JsonUtil
import com.cyrerio.uni.business.pay.ipc.PayCallback
import com.cyrerio.uni.business.pay.ipc.UnityBillingFlowResult
import com.cyrerio.uni.business.pay.ipc.UnityProduct
import com.unity3d.player.UnityPlayer
import logging.AppLogger

class BillingCallback : PayCallback.Stub() {
    override fun onSuccess(res: String) {
        AppLogger.logMessages("UnityTestActivity", "launchBilling onSuccess:$res")
        UnityPlayer.UnitySendMessage("MainGame", "onBillingResult", res)
    }

    override fun onCancel() {
        AppLogger.logMessages("UnityTestActivity", "launchBilling onCancel")
        // Cancel sends code -1 and fail sends 1, which lets the Unity side tell the two apart.
        UnityPlayer.UnitySendMessage(
            "MainGame",
            "onBillingResult",
            JsonUtil.toJson(
                UnityBillingFlowResult(
                    -1,
                    UnityProduct()
                )
            )
        )
    }

    override fun onFail() {
        AppLogger.logMessages("UnityTestActivity", "launchBilling onFail")
        UnityPlayer.UnitySendMessage(
            "MainGame",
            "onBillingResult",
            JsonUtil.toJson(
                UnityBillingFlowResult(
                    1,
                    UnityProduct()
                )
            )
        )
    }
}
