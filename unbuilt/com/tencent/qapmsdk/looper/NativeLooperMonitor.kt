/*
 * Installs CustomReport on start when the native looper plugin's mode has the launch switch bit
 * set, and uninstalls it on stop.
 */
package com.tencent.qapmsdk.looper

import com.tencent.qapmsdk.SdkRuntime
import com.tencent.qapmsdk.base.config.SDKConfig
import com.tencent.qapmsdk.base.listener.IBaseListener
import com.tencent.qapmsdk.base.monitorplugin.QAPMMonitorPlugin
import com.tencent.qapmsdk.looper.custom.CustomReport

class NativeLooperMonitor: QAPMMonitorPlugin() {

    override fun clearUp() {
    }

    override fun setListener(listener: IBaseListener) {
    }

    override fun start() {
        // This is a bitwise AND, and a zero result means the mode lacks the bit, so nothing is
        // installed.
        if ((SDKConfig.LAUNCH_SWITCH and SdkRuntime.nativeLooperPlugin.mode) <= 0)
            return

        CustomReport.install()
    }

    override fun stop() {
        // Runs whether or not start installed anything.
        CustomReport.uninstall()
    }
}
