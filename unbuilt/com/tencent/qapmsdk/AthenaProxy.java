/*
 * Bridges breadcrumb calls to two singletons. RecordManager is configured by initAthena and
 * receives the AthenaRecord objects built in recordCustomEvent and recordInfo, which then return
 * the record id. ReporterManager receives plain events, channel events, the flag bit string, and
 * the start, flush and session calls without change. The proxy keeps no state of its own, and
 * every method looks up the singletons again.
 */
package com.tencent.qapmsdk;

import android.text.TextUtils;

import com.tencent.qapmsdk.athena.trackrecord.core.RecordManager;
import com.tencent.qapmsdk.base.breadcrumbreflect.AthenaInfo;
import com.tencent.qapmsdk.base.meta.BaseInfo;
import com.tencent.qapmsdk.common.logger.Logger;

import java.util.Map;

public class AthenaProxy {

    public AthenaProxy() {
    }

    public void initAthena() {
        // On an unsupported version the record manager is left uninitialized and nothing is
        // logged.
        if (!VersionUtils.isSupportedVersion()) {
            return;
        }
        Logger.INSTANCE.d("QAPM_breadcrumb_AthenaProxy", "Init Athena");
        try {
            // The settings fixed here are: recording enabled, auto flush on, mode 0 and no extra
            // string. The callback ignores each record it is given.
            RecordManager.getInstance().init(BaseInfo.app, new RecordSettings() {
                @Override
                public boolean isEnabled() {
                    return true;
                }

                @Override
                public boolean isAutoFlush() {
                    return true;
                }

                @Override
                public int getMode() {
                    return 0;
                }

                @Override
                public String getExtra() {
                    return null;
                }
            }, new RecordCallback() {
                @Override
                public void onRecord(String recordObject) {
                }
            });
        } catch (Exception | NoClassDefFoundError e) {
            // NoClassDefFoundError is caught together with Exception, so a build without the
            // record library on the class path only logs a warning instead of failing at init.
            Logger.INSTANCE.w("QAPM_breadcrumb_AthenaProxy", "no import athena jar");
        }
    }

    public void recordEvent(final String eventName) {
        ReporterManager.getInstance().recordEvent(eventName);
    }

    public String recordCustomEvent(final String eventName, final String eventType, final String eventArgs, final int metaStatus, final Map<String, String> metaTags, final Map<String, Long> metaValues) {
        // A null name returns null without recording anything; an empty name still records, as
        // CUSTOM_ alone.
        if (eventName == null) {
            return null;
        }
        // The name is prefixed, so login becomes CUSTOM_login. metaStatus is always stored as the
        // value, while an empty type, empty args or an empty map is left unset.
        AthenaRecord record = new AthenaRecord(new StringBuilder(64).append("CUSTOM_").append(eventName).toString());
        record.setValue(metaStatus);
        if (!TextUtils.isEmpty(eventType)) {
            record.setLabel(eventType);
        }
        if (!TextUtils.isEmpty(eventArgs)) {
            record.setArgs(eventArgs);
        }
        if (null != metaTags && !metaTags.isEmpty()) {
            record.setTags(metaTags);
        }
        if (null != metaValues && !metaValues.isEmpty()) {
            record.setValues(metaValues);
        }
        RecordManager.getInstance().addRecord(record, false, false);
        return record.getRecordId();
    }

    /**
     * 记录flag
     */
    public void recordFlag(final long value) {
        StringBuilder sb = new StringBuilder(64);
        long flagTemp = value;
        // Emits the lowest bit first and reverses the string afterwards, so 6 gives 0, 1, 1 and
        // then 110. Zero or a negative value skips the loop and sends an empty string.
        while (flagTemp > 0) {
            if ((flagTemp & 1) > 0) {
                sb.append("1");
            } else {
                sb.append("0");
            }
            flagTemp >>>= 1;
        }
        Map<String, String> map = com.appsflyer.internal.h_2.b("name", "apm_plugin");
        map.put("value", sb.reverse().toString());
        ReporterManager.getInstance().record(ReportKey.FLAG, map);
    }

    public void recordChannelInstall(final String channel) {
        ReporterManager.getInstance().record(ReportKey.APP_CHANNEL_INSTALL, channel);
    }

    public void recordChannelOpen(final String channel) {
        ReporterManager.getInstance().record(ReportKey.APP_CHANNEL_OPEN, channel);
    }

    public void startRecording() {
        ReporterManager.getInstance().start();
    }

    public void flush() {
        ReporterManager.getInstance().flush();
    }

    public void setSessionId(String sessionId) {
        ReporterManager.getInstance().setSessionId(sessionId);
    }

    public String recordInfo(final String threadName, AthenaInfo info) {
        AthenaRecord record = new AthenaRecord(threadName);
        // Stays false when info is null, so such a record goes to addRecord with realtime off.
        boolean realtime = false;
        if (null != info) {
            realtime = info.isRealTime();
            // A zero value, a zero time, and an empty label or state count as unset and are
            // skipped. Values and tags are copied whenever they are non-null, even when empty,
            // unlike in recordCustomEvent.
            if (info.getValue() != 0) {
                record.setValue(info.getValue());
            }
            if (!TextUtils.isEmpty(info.getLabel())) {
                record.setLabel(info.getLabel());
            }
            if (info.getTime() != 0L) {
                record.setTime(info.getTime());
            }
            if (!TextUtils.isEmpty(info.getState())) {
                record.setState(info.getState());
            }
            if (null != info.getValues()) {
                record.setValues(info.getValues());
            }
            if (null != info.getTags()) {
                record.setTags(info.getTags());
            }

        }
        RecordManager.getInstance().addRecord(record, realtime, true);
        return record.getRecordId();
    }

}
