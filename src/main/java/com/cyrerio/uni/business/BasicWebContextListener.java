/*
 * Runs the one-time injection of a BasicWebActivity when its context becomes available, using the
 * component that Hilt_BasicWebActivity builds lazily.
 */
package com.cyrerio.uni.business;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class BasicWebContextListener implements OnContextAvailableListener {
  public final Hilt_BasicWebActivity activity;

  public BasicWebContextListener(Hilt_BasicWebActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (activity.injected) {
      return;
    }
    // Set before injecting, so later callbacks return early and a failed injection is not retried.
    activity.injected = true;
    BasicWebInjector injector = (BasicWebInjector) activity.generatedComponent();
    BasicWebActivity basicWebActivity = (BasicWebActivity) activity;
    injector.injectBasicWebActivity();
  }
}
