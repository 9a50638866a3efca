/*
 * Starts the Athena upload pipeline once per process. applyConfig turns the plugin config from
 * SdkRuntime into an upload mode, a minute interval and an encryption flag. start then passes
 * those values to the ReporterManager singleton, along with any stored channel names, before
 * calling startUpload. The settings travel through BreadCrumbConfig statics, so values written
 * there earlier, such as channels set through BreadCrumb while it was disabled, are picked up
 * here. Any throwable during setup is logged and swallowed.
 */
package com.tencent.qapmsdk.athena;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.tencent.qapmsdk.AthenaConfig;
import com.tencent.qapmsdk.ExportFormat;
import com.tencent.qapmsdk.PluginConfig;
import com.tencent.qapmsdk.ReportExtras;
import com.tencent.qapmsdk.ReportKey;
import com.tencent.qapmsdk.ReportOptions;
import com.tencent.qapmsdk.ReporterManager;
import com.tencent.qapmsdk.SdkRuntime;
import com.tencent.qapmsdk.base.config.SDKConfig;
import com.tencent.qapmsdk.common.logger.Logger;

@Keep
public class AthenaReporterMachine {
    private static final String TAG = "QAPM_athena_AthenaReporterMachine";
    /**
     * Lazily created singleton; volatile so the double-checked lock in getInstance publishes a
     * fully constructed object.
     */
    private static volatile AthenaReporterMachine reporterMachine;
    /**
     * Starts false in private mode, and applyConfig can only clear it further, never set it back
     * to true.
     */
    private boolean canEncrypt = !SDKConfig.IS_PRIVATE_MODE;
    private boolean isStart = false;

    public static AthenaReporterMachine getInstance() {
        if (reporterMachine == null) {
            synchronized (AthenaReporterMachine.class) {
                if (reporterMachine == null) {
                    reporterMachine = new AthenaReporterMachine();
                }
            }
        }
        return reporterMachine;
    }

    private AthenaReporterMachine() {
    }

    public void start() {
        if (isStart) {
            return;
        }
        // Set before the setup work, so a start that throws still counts as started and later
        // calls return at once.
        this.isStart = true;
        try {
            applyConfig();
            ReporterManager.getInstance().init(new ReportExtras() {
                @Override
                public String getExtraInfo() {
                    return null;
                }
            }, new ReportOptions() {
                @Override
                public String getCustomUrl() {
                    return null;
                }

                @Override
                public int getCustomTimeout() {
                    return 0;
                }

                @Override
                public boolean isDebugEnabled() {
                    return false;
                }

                @Override
                public boolean isCustomUrlEnabled() {
                    return false;
                }

                @Override
                public boolean isEncryptEnabled() {
                    // Read whenever the reporter asks, after applyConfig has folded
                    // config.encryptAllowed into it.
                    return AthenaReporterMachine.this.canEncrypt;
                }

                @Override
                public boolean isCompressEnabled() {
                    return true;
                }
            });
            ReporterManager.getInstance().setOption(ReportKey.UPLOAD_STRATEGY, Byte.valueOf(BreadCrumbConfig.UPLOAD_MODE));
            // The realtime period is the minute count times 60, while the cron period gets the raw
            // minute count; with intervalMs of 180000 these are 180 and 3.
            ReporterManager.getInstance().setOption(ReportKey.UPLOAD_REALTIME_PERIOD, Integer.valueOf(BreadCrumbConfig.UPLOAD_MIN_INTERVAL * 60));
            ReporterManager.getInstance().setOption(ReportKey.UPLOAD_CRON_PERIOD, Integer.valueOf(BreadCrumbConfig.UPLOAD_MIN_INTERVAL));
            if (!TextUtils.isEmpty(BreadCrumbConfig.INSTALL_CHANNEL)) {
                ReporterManager.getInstance().setOption(ReportKey.APP_CHANNEL_INSTALL, BreadCrumbConfig.INSTALL_CHANNEL);
            }
            if (!TextUtils.isEmpty(BreadCrumbConfig.OPEN_CHANNEL)) {
                ReporterManager.getInstance().setOption(ReportKey.APP_CHANNEL_OPEN, BreadCrumbConfig.OPEN_CHANNEL);
            }

            if (!TextUtils.isEmpty(BreadCrumbConfig.INSTALL_CHANNEL)) {
                ReporterManager.getInstance().setOption(ReportKey.APP_CHANNEL_INSTALL, BreadCrumbConfig.INSTALL_CHANNEL);
            }
            if (!TextUtils.isEmpty(BreadCrumbConfig.OPEN_CHANNEL)) {
                ReporterManager.getInstance().setOption(ReportKey.APP_CHANNEL_OPEN, BreadCrumbConfig.OPEN_CHANNEL);
            }
            ReporterManager.getInstance().startUpload();
        } catch (Throwable th) {
            Logger.INSTANCE.w(TAG, "start athena reporter failed, ", th.getMessage());
        }
    }

    private void applyConfig() {
        // A config of another runtime type throws ClassCastException here, which the catch in
        // start logs.
        AthenaConfig config = (PluginConfig.AthenaPluginConfig) SdkRuntime.config;
        // JSON maps to mode 2 and every other format to mode 1.
        if (config.format == ExportFormat.JSON) {
            BreadCrumbConfig.UPLOAD_MODE = 2;
        } else {
            BreadCrumbConfig.UPLOAD_MODE = 1;
        }

        // Integer division rounds down to whole minutes, and the floor of 1 keeps the value
        // positive: 90000 ms gives 1, while 30000 ms gives 0 and is raised to 1.
        BreadCrumbConfig.UPLOAD_MIN_INTERVAL = config.intervalMs / 60000;
        if (BreadCrumbConfig.UPLOAD_MIN_INTERVAL < 1) {
            BreadCrumbConfig.UPLOAD_MIN_INTERVAL = 1;
        }

        // The AND keeps encryption on only if both the private-mode check and the config allow it.
        this.canEncrypt &= config.encryptAllowed;
    }
}
