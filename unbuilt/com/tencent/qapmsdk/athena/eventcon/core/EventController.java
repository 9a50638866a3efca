/*
 * Moves Athena event data to the server and keeps it on disk when sending fails. Realtime batches
 * go through uploadRealtimeEvents into uploadEventJsonData, whose callback tunes the shared
 * BreadCrumbConfig.UPLOAD_MIN_INTERVAL and the UploadScheduler period. Success shrinks the
 * interval to one minute and drains the backlog files. Failure backs the interval off and, for
 * code 800, saves the batch either as an event-*.bak file or as lines in the encrypted log.
 * uploadEventFiles resends those .bak files one at a time, chaining on success, and uploadLogFiles
 * sends the paths of .log files; each upload needs Wi-Fi unless NetworkPolicy allows other
 * networks.
 */
package com.tencent.qapmsdk.athena.eventcon.core;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.applovin.impl.gu;
import com.tencent.qapmsdk.AppInfoProvider;
import com.tencent.qapmsdk.EncryptedFileRecorder;
import com.tencent.qapmsdk.EncryptedPayload;
import com.tencent.qapmsdk.FileUtils;
import com.tencent.qapmsdk.LogEvent;
import com.tencent.qapmsdk.NetworkPolicy;
import com.tencent.qapmsdk.PathProvider;
import com.tencent.qapmsdk.ReportCallbacks;
import com.tencent.qapmsdk.ReportPayload;
import com.tencent.qapmsdk.ReportUploader;
import com.tencent.qapmsdk.StringHelper;
import com.tencent.qapmsdk.UploadScheduler;
import com.tencent.qapmsdk.athena.BreadCrumbConfig;
import com.tencent.qapmsdk.base.meta.BaseInfo;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.network.NetworkWatcher;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventController {


    public static boolean writeEvent(LogEvent record) {
        // A record whose toJson is null is rejected with false; otherwise it is serialised again
        // and handed to the encrypted recorder.
        if (record == null || record.toJson() == null) {
            Logger.INSTANCE.d(TAG, "event is empty");
            return false;
        }
        Logger.INSTANCE.d(TAG, "to log file:" + record.toJson().toString());
        EncryptedFileRecorder.getInstance().write(record.toJson().toString());
        return true;
    }

    public static void uploadRealtimeEvents(ArrayList<LogEvent> queue) {
        // A null or empty queue sends nothing.
        if (queue == null || queue.size() == 0) {
            return;
        }
        JSONObject productInfo = new JSONObject();
        try {
            productInfo.put("meta", AppInfoProvider.getInstance().getMeta());
            JSONArray eventArray = new JSONArray();
            for (LogEvent event : queue) {
                // Null entries are skipped rather than failing the batch.
                if (event == null) {
                    continue;
                }
                eventArray.put(event.toJson());
            }
            productInfo.put("events", eventArray);
            Logger.INSTANCE.d("realtime", productInfo.toString());
            // The body holds the app meta plus the events array, under the user meta's app key.
            ReportPayload payload = new ReportPayload(0, "athena", true, 1, 1, productInfo, false, true, BaseInfo.userMeta.appKey);
            // Compression follows NetworkPolicy for realtime batches, whereas uploadLogFiles
            // always turns it off.
            payload.setCompress(NetworkPolicy.isCompressEnabled());
            uploadEventJsonData(payload);
        } catch (Exception e) {
            // A JSON failure drops the batch after logging; nothing is written to disk.
            Logger.INSTANCE.exception(TAG, e);
        }
    }

    private static final String TAG = "QAPM_athena_EventController";

    /**
     * 检查并上传event文件
     *
     * @param logDir 日志文件存放目录
     */
    public static void uploadEventFiles(final String logDir, final int tryCnt) {

        // The retry chain in uploadEventFilesInDir calls back through this wrapper.
        uploadEventFilesInDir(logDir, tryCnt);

    }


    public static void uploadEventFilesInDir(final String logDir, final int tryCnt) {
        // True when Wi-Fi is up or the policy is not Wi-Fi-only, so the name covers both cases.
        boolean isWifi = NetworkWatcher.INSTANCE.isWifiAvailable() || !NetworkPolicy.isWifiOnly();
        if (!isWifi) {
            Logger.INSTANCE.w(TAG, "no wifi support");
            return;
        }

        final File file = new File(logDir);
        if (!file.exists() || !file.isDirectory()) {
            Logger.INSTANCE.w(TAG, "directory not found");
            return;
        }
        File[] files = file.listFiles();
        if (files == null || files.length <= 0) {
            Logger.INSTANCE.w(TAG, "files is empty, don't need upload~");
            return;
        }
        for (final File eventFile : files) {
            // Only files named event-*.bak qualify; uploadEventJsonData writes these on code-800
            // failures.
            if (eventFile.exists() && eventFile.getName().startsWith("event-") && eventFile.getName().endsWith(".bak")) {
                try {
                    String bak = FileUtils.readFile(eventFile.getAbsolutePath());
                    // The file must hold a JSON object with k, d, i and m strings, which are
                    // copied into the payload's key, data, iv and mac. A missing field throws, and
                    // the catch below deletes the file.
                    JSONObject ek = new JSONObject(bak);
                    EncryptedPayload ep = new EncryptedPayload();
                    ep.setKey(ek.getString("k"));
                    ep.setData(ek.getString("d"));
                    ep.setIv(ek.getString("i"));
                    ep.setMac(ek.getString("m"));
                    ReportPayload payload = new ReportPayload(0, "athena", true, 1, 1, new JSONObject(),
                                                              false, true, BaseInfo.userMeta.appKey);
                    // Encryption is switched off because the payload already carries encrypted
                    // data; the params object stays empty.
                    payload.setEncrypt(false);
                    payload.setEncryptedPayload(ep);
                    (new ReportUploader()).upload(payload, new ReportCallbacks.UploadCallback() {
                        @Override
                        public void onSuccess(int statusCode, int errCode) {
                            // Each success deletes the file and recurses with one fewer try. A
                            // first call with tryCnt 5 can send up to six files, at tries 5, 4, 3,
                            // 2, 1 and 0.
                            eventFile.delete();
                            if (tryCnt > 0) {
                                uploadEventFiles(logDir, tryCnt - 1);
                            }
                        }

                        @Override
                        public void onFailure(int code, String desc, int errCode) {
                            // Code 800 keeps the file for a later pass, and any other failure
                            // deletes it; no failure continues the chain.
                            if (code != 800) {
                                eventFile.delete();
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.INSTANCE.w(TAG, "decode ", eventFile.getName(), " may be fail");
                    eventFile.delete();
                }
                // Only the first matching file is sent per call; further files wait for the
                // success chain.
                break;
            }
        }
    }


    /**
     * @param logDir 日志文件存放目录
     */
    public static synchronized boolean uploadLogFiles(String logDir, boolean force,
                                                      final boolean lock) {
        // Uploads must also be enabled by policy, otherwise the method returns false without
        // sending.
        boolean isWifi = NetworkWatcher.INSTANCE.isWifiAvailable() || !NetworkPolicy.isWifiOnly();
        if (!NetworkPolicy.isUploadEnabled() || !isWifi) {
            return false;
        }

        final File file = new File(logDir);
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        File[] files;
        files = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                String name = f.getName();
                String key = EncryptedFileRecorder.getInstance().parseFileKey(name);
                if (!name.endsWith(".log") || f.length() <= 0) {
                    return false;
                }
                // Without lock, every non-empty .log passes. With lock, the key parsed from the
                // name must also pass both StringHelper.isBefore checks, against the -6 offset and
                // against the retention-day cutoff from NetworkPolicy.
                return !lock || (StringHelper.isBefore(StringHelper.formatOffset(-6), key) && !StringHelper.isBefore(StringHelper.formatDayOffset(-NetworkPolicy.getRetentionDays()), key));
            }
        });
        if (files == null || files.length <= 0) {
            return false;
        }
        // force caps the batch at five paths: with 12 matching files, only the first five in
        // listFiles order are sent.
        int length = force ? Math.min(5, files.length) : files.length;
        String[] fileURLs = new String[length];
        for (int i = 0; i < length; i++) {
            fileURLs[i] = files[i].getAbsolutePath();
        }
        final JSONObject productInfo;
        try {
            productInfo = new JSONObject();
            productInfo.put("meta", AppInfoProvider.getInstance().getMeta());
            // Paths, not file contents, go into fileObj as one semicolon-joined string.
            productInfo.put("fileObj", TextUtils.join(";", fileURLs));
            ReportPayload payload = new ReportPayload(0, "athena", true, 1, 1, productInfo, false, true, BaseInfo.userMeta.appKey);
            payload.setCompress(false);
            (new ReportUploader()).upload(payload, new ReportCallbacks.UploadCallback() {
                @Override
                public void onSuccess(int statusCode, int errCode) {
                }

                @Override
                public void onFailure(int code, String desc, int errCode) {
                    Logger.INSTANCE.e(TAG, gu.b("upload fail, error_code：", code, "，error_msg：", desc));
                }
            });
        } catch (Exception e) {
            return false;
        }
        // True means an upload was issued; the outcome of the callback does not affect the return
        // value.
        return true;
    }

    /**
     * Sends one payload and uses the outcome to drive BreadCrumbConfig.UPLOAD_MIN_INTERVAL, the
     * scheduler period (minutes times 60) and backlog recovery.
     */
    @Keep
    private static void uploadEventJsonData(final ReportPayload payload) {
        (new ReportUploader()).upload(payload, new ReportCallbacks.UploadCallback() {
            @Override
            public void onSuccess(int statusCode, int errCode) {
                // Success resets the interval to one minute, and the scheduler period to 60, only
                // if the interval had changed.
                if (BreadCrumbConfig.UPLOAD_MIN_INTERVAL != 1) {
                    BreadCrumbConfig.UPLOAD_MIN_INTERVAL = 1;
                    UploadScheduler.getInstance().setPeriod(BreadCrumbConfig.UPLOAD_MIN_INTERVAL * 60);
                }
                // After that it pushes up to five log files from the locked window, then the
                // stored .bak backlog with five follow-on tries.
                uploadLogFiles(PathProvider.getLogDir(), true, true);

                uploadEventFiles(PathProvider.getLogDir(), 5);
            }

            @Override
            public void onFailure(int code, String desc, int errCode) {
                // Backs off by 3 while the interval is below 10: 1 becomes 4, then 7, then 10,
                // where it stays. An interval of 4 gives a period of 240.
                if (BreadCrumbConfig.UPLOAD_MIN_INTERVAL < 10) {
                    BreadCrumbConfig.UPLOAD_MIN_INTERVAL += 3;
                    UploadScheduler.getInstance().setPeriod(BreadCrumbConfig.UPLOAD_MIN_INTERVAL * 60);
                }

                // Only code 800 saves data; other failures drop the batch.
                if (800 != code) {
                    return;
                }

                if (payload.isEncrypt()) {
                    // For encrypted payloads, desc is written as-is to a timestamped event-*.bak
                    // file, the kind uploadEventFilesInDir later reads.
                    String eventFile = PathProvider.getLogDir() + "/event-" + System.currentTimeMillis() + ".bak";
                    FileUtils.writeFile(eventFile, desc, false);
                    return;
                }

                JSONArray eventData;
                try {
                    eventData = payload.getParams().getJSONArray("events");
                } catch (JSONException e) {
                    Logger.INSTANCE.exceptionWithMessage(TAG, "onFailure, ", e);
                    return;
                }

                StringBuilder eventLog = new StringBuilder();
                // Each event becomes one line of the text passed to writeEvents.
                for (int i = 0; i < eventData.length(); ++i) {
                    try {
                        eventLog.append(eventData.get(i).toString()).append("\n");
                    } catch (OutOfMemoryError oom) {
                        // An OutOfMemoryError discards the whole batch, while other exceptions
                        // lose only that one event.
                        eventLog = null;
                        Logger.INSTANCE.w(TAG, "may be oom, events will lose");
                        break;
                    } catch (Exception e) {
                        Logger.INSTANCE.w(TAG, "may be will lost some events!");
                    }
                }
                if (null != eventLog && eventLog.length() > 0) {
                    // Written through the encrypted recorder, the same one writeEvent uses.
                    EncryptedFileRecorder.getInstance().writeEvents(eventLog.toString());
                }
            }
        });
    }
}
