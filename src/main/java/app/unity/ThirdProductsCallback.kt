/*
 * Logs a product-query result string and forwards it unchanged to the Unity object MainGame
 * through onThirdProductsDetailsResult.
 */
package app.unity

import com.cyrerio.uni.business.pay.ipc.QueryCallback
import com.unity3d.player.UnityPlayer
import logging.AppLogger

class ThirdProductsCallback : QueryCallback.Stub() {
    override fun onSuccess(res: String) {
        AppLogger.logMessages("UnityTestActivity", "onSuccess $res")
        UnityPlayer.UnitySendMessage("MainGame", "onThirdProductsDetailsResult", res)
    }
}
