/*
 * Runs the one-time injection of a SplashActivity once its context is available, using the
 * component built by Hilt_SplashActivity.
 */
package com.cyrerio.uni.business;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SplashContextListener implements OnContextAvailableListener {
  public final Hilt_SplashActivity activity;

  public SplashContextListener(Hilt_SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (activity.injected) {
      return;
    }
    // The flag is set before injecting, so later callbacks exit early.
    activity.injected = true;
    SplashInjector injector = (SplashInjector) activity.generatedComponent();
    SplashActivity splashActivity = (SplashActivity) activity;
    injector.injectSplashActivity();
  }
}
