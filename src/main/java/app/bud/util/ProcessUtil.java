/*
 * Finds and caches the name of the process this code runs in, so isCurrentProcess can tell the
 * process named after the package from any other. getProcessName resolves once under a class lock
 * and stores the result in processName; resolveProcessName tries the running-process list, then
 * /proc, then ActivityManager again, then reflection, and repeats the whole chain when all of them
 * yield nothing. Failures along the way are reported to ThrowableTracker rather than thrown.
 */
package app.bud.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import app.errors.ThrowableTracker;

import com.cyrerio.UniApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

public final class ProcessUtil {
    /**
     * Cached result of resolveProcessName; stays null while resolution fails, so later calls try
     * again.
     */
    public static String processName;

    /**
     * True only when the process name equals the package name exactly, so a process such as
     * "com.x:push" under package "com.x" gives false, as does a null name.
     */
    public static boolean isCurrentProcess(Context context) {
        return TextUtils.equals(context.getPackageName(), getProcessName());
    }

    // Up to four attempts; when the running-process list has no match, /proc, the app's
    // ActivityManager and reflection are tried, and only names containing the package name count.
    public static String resolveProcessName(Application application) {
        int i = 0;
        while (true) {
            String name = null;
            boolean foundInList = false;
            ActivityManager activityManager = (ActivityManager) application.getSystemService("activity");
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                int myPid = Process.myPid();
                Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ActivityManager.RunningAppProcessInfo next = it.next();
                    // Entries with the same pid but an empty name are passed over, so the
                    // fallbacks run.
                    if (next.pid == myPid && !TextUtils.isEmpty(next.processName)) {
                        name = next.processName;
                        foundInList = true;
                        break;
                    }
                }
            }
            if (!foundInList) {
                Process.myPid();
                String fallbackName = "";
                try {
                    // The cmdline file holds the process name; trim drops trailing NUL bytes as
                    // well as whitespace, since it removes every char up to U+0020, and an empty
                    // file makes readLine return null, so the trim throws and is caught.
                    BufferedReader bufferedReader = new BufferedReader(new FileReader(new File("/proc/" + Process.myPid() + "/cmdline")));
                    fallbackName = bufferedReader.readLine().trim();
                    bufferedReader.close();
                } catch (Exception e) {
                    ThrowableTracker.INSTANCE.track("", "ProcessUtil getCurrentProcessNameByFile fail", e);
                }
                // The ActivityManager and reflection routes run only when /proc gave nothing.
                if (TextUtils.isEmpty(fallbackName)) {
                    // Leaves the block with the found name; otherwise the name is reset to empty.
                    byAms:
                    {
                        try {
                            ActivityManager systemService = (ActivityManager) UniApp.application.getSystemService("activity");
                            if (systemService != null) {
                                List<ActivityManager.RunningAppProcessInfo> appProcesses = systemService.getRunningAppProcesses();
                                if (appProcesses != null && appProcesses.size() != 0) {
                                    int currentPid = Process.myPid();
                                    for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : appProcesses) {
                                        if (runningAppProcessInfo.pid == currentPid) {
                                            fallbackName = runningAppProcessInfo.processName;
                                            if (fallbackName != null) {
                                                break byAms;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e2) {
                            ThrowableTracker.INSTANCE.track("", "ProcessUtil getCurrentProcessNameByAms fail", e2);
                        }
                        // Reached when no pid matched, the list was null or empty, or the lookup
                        // threw.
                        fallbackName = "";
                    }
                    if (TextUtils.isEmpty(fallbackName)) {
                        try {
                            // Walks the application's loaded apk to its activity thread and asks
                            // it for the process name; any missing field or method lands in the
                            // catch, leaving the name empty.
                            Field field = UniApp.application.getClass().getField("mLoadedApk");
                            field.setAccessible(true);
                            Object loadedApk = field.get(UniApp.application);
                            Field declaredField = loadedApk.getClass().getDeclaredField("mActivityThread");
                            declaredField.setAccessible(true);
                            Object activityThread = declaredField.get(loadedApk);
                            fallbackName = (String) activityThread.getClass().getDeclaredMethod("getProcessName", new Class[0]).invoke(activityThread, new Object[0]);
                        } catch (Exception e3) {
                            ThrowableTracker.INSTANCE.track("", "ProcessUtil getCurrentProcessNameByReflect fail", e3);
                        }
                    }
                }
                // Only fallback names are checked against the package: with package "com.x",
                // "com.x:push" is kept, while an empty or unrelated name becomes null and counts
                // as a failed attempt.
                if (TextUtils.isEmpty(fallbackName) || !fallbackName.contains(application.getPackageName())) {
                    fallbackName = null;
                }
                name = fallbackName;
            }
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
            int nextAttempt = i + 1;
            // Attempts run with i = 0, 1, 2 and 3; after the fourth empty result null is returned.
            if (i >= 3) {
                return null;
            }
            i = nextAttempt;
        }
    }

    public static String getProcessName() {
        if (processName == null) {
            synchronized (ProcessUtil.class) {
                if (processName == null) {
                    processName = resolveProcessName(UniApp.application);
                }
            }
        }
        return processName;
    }
}
