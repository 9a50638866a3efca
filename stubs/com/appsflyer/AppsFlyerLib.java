// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk, not served). Events are logged
// nowhere: there is no attribution service to send them to.
package com.appsflyer;

import android.content.Context;
import java.util.Map;

public class AppsFlyerLib {
  private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

  public static AppsFlyerLib getInstance() {
    return INSTANCE;
  }

  public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
  }
}
