package com.tencent.qapmsdk.impl.instrumentation;

import android.view.MenuItem;
import android.view.View;

/** Stand-in for the APM SDK's user-action hooks: they record nothing (no APM package is served). */
public final class QAPMActionInstrumentation {
  private QAPMActionInstrumentation() {}

  public static void onClickEventEnter(View view, Object owner) {}

  public static void onClickEventExit() {}

  public static void onKeyDownAction(int keyCode, String owner) {}

  public static void onOptionsItemSelectedEnter(MenuItem item, Object owner) {}

  public static void onOptionsItemSelectedExit() {}

  public static void onPageSelectedEnter(int position, Object owner) {}

  public static void onPageSelectedExit() {}
}
