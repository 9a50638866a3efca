package com.tencent.qapmsdk.impl.instrumentation;

/** Stand-in for the APM SDK's trace engine: tracing records nothing (no APM package is served). */
public final class QAPMTraceEngine {
  private QAPMTraceEngine() {}

  public static void startTracing(String name) {}
}
