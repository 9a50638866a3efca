package com.tencent.qapmsdk.impl.background;

/** Stand-in for the APM SDK's foreground tracker: counts started activities (no APM package is served). */
public final class QAPMApplicationStateMonitor {
  private static final QAPMApplicationStateMonitor INSTANCE = new QAPMApplicationStateMonitor();
  private int started;

  public static QAPMApplicationStateMonitor getInstance() {
    return INSTANCE;
  }

  public synchronized void activityStarted(String name) {
    started++;
  }

  public synchronized void activityStopped(String name) {
    if (started > 0) {
      started--;
    }
  }
}
