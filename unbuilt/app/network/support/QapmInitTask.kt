/*
 * A Runnable that sets a series of QAPM properties from build info, the application, fixed strings
 * and LoginModel.uid. It then begins a scene covering HTTP traffic.
 */
package app.network.support

import config.BuildInfo
import com.tencent.qapmsdk.QAPM
import com.cyrerio.UniApp
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.network.UniNetWork
import app.bud.util.ProcessUtil

class QapmInitTask(
    private val network: UniNetWork
) : Runnable {
    override fun run() {
        // Returns early in any process other than the one ProcessUtil accepts, so other processes
        // skip the whole setup.
        if (!ProcessUtil.isCurrentProcess(UniApp.getApplication())) return

        QAPM.setProperty(108, BuildInfo.channelId)
        QAPM.setProperty(304, BuildInfo.appVersion)
        QAPM.setProperty(109, UniApp.getApplication())
        QAPM.setProperty(101, "QAPM_APP_ID_PLACEHOLDER")
        QAPM.setProperty(103, "2.23.1")
        QAPM.setProperty(104, "QAPM_APP_KEY_PLACEHOLDER")
        QAPM.setProperty(102, LoginModel.uid)
        QAPM.setProperty(105, QAPM.LevelOff)
        QAPM.setProperty(106, "https://app.rumt-zh.com")
        // The two mode flags are OR-ed into one bit mask and converted to Long for beginScene.
        QAPM.beginScene("SCENE_ALL", (QAPM.ModeHTTP.or(QAPM.ModeHTTPInWeb)).toLong())
    }

}
