package com.tencent.qapmsdk.impl.instrumentation;

import java.net.URLConnection;

/** Stand-in for the APM SDK's network hook: hands the connection back unwrapped (no APM package is served). */
public final class QAPMInstrumentation {
  private QAPMInstrumentation() {}

  public static URLConnection openConnection(URLConnection connection) {
    return connection;
  }
}
