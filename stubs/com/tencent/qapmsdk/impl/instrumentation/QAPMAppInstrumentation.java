package com.tencent.qapmsdk.impl.instrumentation;

/** Stand-in for the APM SDK's activity lifecycle hooks: they record nothing (no APM package is served). */
public final class QAPMAppInstrumentation {
  private QAPMAppInstrumentation() {}

  public static void activityCreateBeginIns(String name) {}

  public static void activityCreateEndIns() {}

  public static void activityStartEndIns() {}

  public static void activityResumeBeginIns(String name) {}

  public static void activityResumeEndIns() {}

  public static void activityRestartBeginIns(String name) {}

  public static void activityRestartEndIns() {}
}
