/*
 * Monitor plugin that records app events through an AthenaProxy once started. start checks the
 * launch bit in the SDK switches, initialises the proxy, marks the plugin enabled and registers
 * with ForegroundWatcher. The watcher's callbacks turn foreground and background transitions into
 * _SYS events, with the time spent in foreground attached. Most public recording methods do
 * nothing while enabled is false; the channel setters instead park their value in BreadCrumbConfig
 * for AthenaReporterMachine to apply. generateEvent maps an EventType to the event name string
 * handed to the proxy.
 */
package com.tencent.qapmsdk.athena;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.qapmsdk.AppInfoProvider;
import com.tencent.qapmsdk.AthenaProxy;
import com.tencent.qapmsdk.ElementTagger;
import com.tencent.qapmsdk.EventType;
import com.tencent.qapmsdk.ForegroundWatcher;
import com.tencent.qapmsdk.MemoryManager;
import com.tencent.qapmsdk.MonitorPlugin;
import com.tencent.qapmsdk.SdkRuntime;
import com.tencent.qapmsdk.base.breadcrumbreflect.AthenaInfo;
import com.tencent.qapmsdk.base.config.SDKConfig;
import com.tencent.qapmsdk.base.listener.IBaseListener;
import com.tencent.qapmsdk.base.monitorplugin.QAPMMonitorPlugin;
import com.tencent.qapmsdk.common.logger.Logger;

import java.util.Map;

public class BreadCrumb extends QAPMMonitorPlugin implements MonitorPlugin {

  /**
   * Double-checked singleton; volatile so the unlocked read in getInstance sees a finished object.
   */
  public static volatile BreadCrumb instance;
  public final AthenaProxy buckets;
  /**
   * Set by start and cleared by stop; it gates most recording calls.
   */
  public boolean enabled = false;
  /**
   * Static, and set both at start and on each foreground callback; onBackground subtracts it to
   * get the foreground duration.
   */
  public static long lastForegroundTime;

  private BreadCrumb() {
    buckets = new AthenaProxy();
  }

  public static BreadCrumb getInstance() {
    if (instance == null) {
      synchronized (BreadCrumb.class) {
        if (instance == null) {
          instance = new BreadCrumb();
        }
      }
    }
    return instance;
  }

  public boolean isEnable() {
    return enabled;
  }

  /**
   * 设置打点埋点
   *
   * @param sessionId 自定义打点
   */
  public void addBucket(String sessionId) {
    // Dropped silently while the plugin is not enabled.
    if (buckets != null && enabled) {
      buckets.recordEvent(sessionId);
    }
  }

  public void removeBucket(String sessionId) {
    if (buckets != null && enabled) {
      // Forwards the id to the proxy's setSessionId, and does nothing while disabled.
      buckets.setSessionId(sessionId);
    }
  }

  /**
   * 清理所有session数据
   */
  public void removeAllBuckets() {
    if (buckets != null && enabled) {
      buckets.flush();
    }
  }

  /**
   * 把目前为止所有的数据先落地
   */
  private void flushMemory() {
    buckets.startRecording();
  }

  private String generateEvent(EventType type, AthenaInfo athenaInfo) {

    // An info object that refuses upload yields an empty string and no record. A null info skips
    // this check and still reaches the proxy.
    if (athenaInfo != null && !athenaInfo.getCanUpload()) {
      return "";
    }

    String eventType;
    switch (type) {
      case EVENT_LAG:
        eventType = "PERF_LAG";
        break;
      case EVENT_HTTP_ERROR:
        eventType = "PERF_NET_ERROR";
        break;
      case EVENT_FOREGROUND:
        eventType = "_SYS.FOREGROUND";
        break;
      case EVENT_BACKGROUND:
        eventType = "_SYS.BACKGROUND";
        break;
      case EVENT_SLOW_REQUEST:
        eventType = "PERF_NET_SLOW";
        break;
      case EVENT_CRASH:
        eventType = "PERF_CRASH";
        break;
      case EVENT_ANR:
        eventType = "PERF_ANR";
        break;
      case EVENT_LAUNCH_PERF:
        eventType = "PERF_LAUNCH";
        break;
      case EVENT_PAGE_PERF:
        eventType= "PERF_PAGE_SLOW";
        break;
      case EVENT_CEILING:
        eventType = "PERF_MEM_CEILING";
        break;
      case APP_LAUNCH:
        eventType = "APP_LAUNCH";
        break;
      case EVENT_LAG_SLA:
        eventType = "SDK_LAG_SLA";
        break;
      // Unmapped types log a warning and fall through to the empty-string result below.
      default:
        Logger.INSTANCE.w("QAPM_athena_BreadCrumb", "what are you looking for");
        eventType = "";
    }
    if (!TextUtils.isEmpty(eventType)) {
      // The returned string comes from the proxy's recordInfo; the callers in this class ignore
      // it.
      return buckets.recordInfo(eventType, athenaInfo);
    }
    return "";
  }

  public String getInfoFromApp(String key) {
    if (buckets != null && enabled) {
      return AppInfoProvider.getInstance().getInfo(key);
    }
    return "";
  }

  private void onBackground() {
    if (buckets != null && enabled) {
      // Flushes the shared MemoryManager, but only while enabled.
      MemoryManager.getInstance().flush();
    }
  }

  /**
   * 手动埋点接口，按名字立刻上报
   *
   * @param subActiveName  子事件名
   * @param params  上报的KV请使用该数据结构传入
   * @param metrics  上报的KV请使用该数据结构传入
   */
  public String customEvent(String subActiveName, Map<String, String> params,
      Map<String, Long> metrics) {
    // Unlike the other recorders, this one does not check enabled, so it records before start or
    // after stop too. It passes "" for the sub-name and code stack and a priority of 1.
    if (buckets != null) {
      return buckets.recordCustomEvent(subActiveName, "", "", 1, params, metrics);
    }
    return null;
  }

  /**
   * 手动埋点接口，按名字立刻上报
   */
  @Deprecated
  public String generateUserEvent(String activeName, String subActiveName, String codeStack,
      int priority, Map<String, String> params, Map<String, Long> metrics) {
    if (buckets != null && enabled) {
      return buckets.recordCustomEvent(activeName, subActiveName, codeStack, priority, params, metrics);
    }
    return null;
  }

  @Override
  public void start() {

    // Returns early unless the LAUNCH_SWITCH bit is set in the configured switches.
    if ((SDKConfig.LAUNCH_SWITCH & SdkRuntime.config.switches) <= 0) {
      return;
    }

    // A second start while already enabled does nothing; after stop, the next start runs
    // initAthena and registers with the watcher again.
    if (buckets != null && !enabled) {
      buckets.initAthena();
      enabled = true;
      lastForegroundTime = System.currentTimeMillis();
      ForegroundWatcher.INSTANCE.register(this);
    }

  }

  @Override
  public void stop() {
    // 只是停止记录
    enabled = false;
  }

  @Override
  public void clearUp() {
  }

  @Override
  public void onForeground(@NonNull Activity activity) {
    // Resets the foreground clock before emitting, and runs whatever the enabled flag holds.
    lastForegroundTime = System.currentTimeMillis();
    AthenaInfo info = new AthenaInfo(null, 0, 0, null, null,
        null, false, false);
    generateEvent(EventType.EVENT_FOREGROUND, info);
  }

  @Override
  public void onBackground(@NonNull Activity activity) {
    long curr = System.currentTimeMillis();
    // Milliseconds since the last foreground. The value is clamped so the int cast cannot wrap,
    // e.g. 3,000,000,000 ms becomes 2,147,483,647.
    long largeNumber = curr - lastForegroundTime;
    if (largeNumber >= Integer.MAX_VALUE) {
      largeNumber = Integer.MAX_VALUE;
    }
    AthenaInfo info = new AthenaInfo(null, (int) largeNumber, 0, null, null,
        null, false, false);
    generateEvent(EventType.EVENT_BACKGROUND, info);
  }

  @Override
  public void onCreate(@NonNull Activity activity) {
  }

  @Override
  public void onResume(@NonNull Activity activity) {
  }

  @Override
  public void onStop(@NonNull Activity activity) {
  }

  @Override
  public void onDestroy(@NonNull Activity activity) {
  }

  @Override
  public void setListener(@NonNull IBaseListener baseListener) {
  }

  public void setElementTag(Object source, String extraTag) {
    ElementTagger.setTag(source, extraTag);
  }

  public void setExposureElement(Object source, String extraTag) {
    ElementTagger.setTag(source, extraTag);
    // Tags the object as setElementTag does, and also sets element_need_exposure to true.
    ElementTagger.setAttribute(source, "element_need_exposure", Boolean.TRUE);
  }

  //设置用户flag
  public void setFlag(long flag) {
    if (buckets != null && enabled) {
      // Ignored while disabled, with no fallback storage, unlike the channel setters.
      buckets.recordFlag(flag);
    }
  }

  //传入打开渠道名
  public void setChannelOpen(String openChannel) {
    if (buckets != null && enabled) {
      buckets.recordChannelOpen(openChannel);
    } else {
      // While not enabled, the value is stored in BreadCrumbConfig, and
      // AthenaReporterMachine.start passes it to ReporterManager when it is non-empty.
      BreadCrumbConfig.OPEN_CHANNEL = openChannel;
    }
  }

  //重设安装渠道名
  public void setChannelInstall(String installChannel) {
    if (buckets != null && enabled) {
      buckets.recordChannelInstall(installChannel);
    } else {
      // Same fallback as setChannelOpen: AthenaReporterMachine.start applies the stored value as
      // APP_CHANNEL_INSTALL if it is non-empty.
      BreadCrumbConfig.INSTALL_CHANNEL = installChannel;
    }
  }

}
