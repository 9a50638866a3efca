/*
 * Performs the single injection of a LoginCancelCheckActivity when its context becomes available,
 * through the component provided by Hilt_LoginCancelCheckActivity.
 */
package com.cyrerio.uni.business;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class LoginCancelCheckContextListener implements OnContextAvailableListener {
  public final Hilt_LoginCancelCheckActivity activity;

  public LoginCancelCheckContextListener(Hilt_LoginCancelCheckActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (activity.injected) {
      return;
    }
    // Marked before injecting, so a repeated callback returns early and a throwing injection is
    // not attempted again.
    activity.injected = true;
    LoginCancelCheckInjector injector = (LoginCancelCheckInjector) activity.generatedComponent();
    LoginCancelCheckActivity loginCancelCheckActivity = (LoginCancelCheckActivity) activity;
    injector.injectLoginCancelCheckActivity();
  }
}
