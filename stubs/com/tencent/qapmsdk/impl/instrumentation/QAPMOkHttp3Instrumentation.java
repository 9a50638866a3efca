package com.tencent.qapmsdk.impl.instrumentation;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Stand-in for the APM SDK's OkHttp hooks: calls go straight to OkHttp (no APM package is served). */
public final class QAPMOkHttp3Instrumentation {
  private QAPMOkHttp3Instrumentation() {}

  public static void init() {}

  public static Call newCall(OkHttpClient client, Request request) {
    return client.newCall(request);
  }
}
