/*
 * Injects a MainActivity once, on the first context-available callback, via the component from
 * Hilt_MainActivity.
 */
package com.cyrerio.uni.business;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class MainContextListener implements OnContextAvailableListener {
  public final Hilt_MainActivity activity;

  public MainContextListener(Hilt_MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (activity.injected) {
      return;
    }
    // Setting the flag first makes any later callback return at the check above.
    activity.injected = true;
    MainInjector injector = (MainInjector) activity.generatedComponent();
    MainActivity mainActivity = (MainActivity) activity;
    injector.injectMainActivity();
  }
}
