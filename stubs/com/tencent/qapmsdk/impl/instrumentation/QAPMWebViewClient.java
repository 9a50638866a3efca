package com.tencent.qapmsdk.impl.instrumentation;

import android.webkit.WebViewClient;

/** Stand-in for the APM SDK's instrumented WebViewClient: a plain WebViewClient that records nothing (no APM package is served). */
public class QAPMWebViewClient extends WebViewClient {
}
